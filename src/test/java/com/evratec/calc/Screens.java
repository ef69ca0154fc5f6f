package com.evratec.calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts screens as the app joins them, for the tests. */
class Screens {

	/** Starts the main menu and waits, at most 15 s, for its version check to hide the overlay or ask. */
	static OurCalculatorActivity startMenu() throws InterruptedException {
		OurCalculatorActivity menu = Robolectric.buildActivity(OurCalculatorActivity.class).setup().get();
		View overlay = menu.findViewById(R.id.loadingbg);
		long end = System.currentTimeMillis() + 15000;
		while (overlay.getVisibility() == View.VISIBLE && ShadowAlertDialog.getLatestAlertDialog() == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return menu;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The intent the app last started an activity with, or null. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen an intent names, with the intent's extras. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
