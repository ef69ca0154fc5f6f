/*
 * Finds the launcher activity through the package manager instead of naming a class, so it starts
 * whatever the manifest declares. Screens.waitForVersionCheck then runs the main looper until the
 * loading overlay leaves or a dialog appears. The output is the title, each visible text from
 * Screens.shown, and, if an alert is still showing, its title, message and both button labels.
 */
package com.evratec.calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric, not a test: run alone with -Dtest=Launch (README). It opens
 * the launcher's activity, waits for the loading overlay to go and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage gives null when the package has no launcher entry, and the
		// next statement would then throw a NullPointerException.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evratec.calc");
		// asSubclass throws ClassCastException if the launcher entry is not an Activity. Passing
		// the intent lets the activity see the launch action and categories.
		Activity activity = Screens.waitForVersionCheck(Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get());
		System.out.println("== " + activity.getTitle() + " ==");
		System.out.print(Screens.shown(activity));
		// The latest dialog may be null or already dismissed, so both are tested before printing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("[dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()
					+ " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
	}
}
