/*
 * Shared helpers that build activities through their full lifecycle, follow the intents they
 * start, drive keypads and dialogs, and read back what is shown. Work that ends on other threads,
 * such as the version check, is awaited by idleUntil, which polls a condition while draining the
 * main looper. click and press drain the looper once after each input, so posted handlers run
 * before asserts. server and noServer set JVM-wide proxy properties that stay until a test clears
 * them, so every later HTTP request goes to the chosen loopback port.
 */
package com.evratec.calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import versionserver.VersionServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts screens as the app joins them, for the tests. */
class Screens {

	static OurCalculatorActivity startMenu() throws InterruptedException {
		// Clearing the dialog list keeps the wait below, and later getLatestAlertDialog calls,
		// from seeing a dialog left by an earlier menu in the same test.
		ShadowAlertDialog.reset();
		return waitForVersionCheck(Robolectric.buildActivity(OurCalculatorActivity.class).setup().get());
	}

	/** Waits, at most 15 s, for the menu's version check to hide the overlay or ask. */
	static <T extends Activity> T waitForVersionCheck(T menu) throws InterruptedException {
		final View overlay = menu.findViewById(R.id.loadingbg);
		// Stops once the overlay is no longer visible (check done, nothing offered) or any dialog
		// exists (update offered). After 15 s the menu is returned anyway, and the caller's
		// asserts catch the failure.
		idleUntil(() -> overlay.getVisibility() != View.VISIBLE || ShadowAlertDialog.getLatestAlertDialog() != null);
		return menu;
	}

	/** Runs the main looper until done holds, at most 15 s, for work that ends on another thread. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The deadline uses wall-clock time, not the looper's clock, because the awaited work runs
		// on real threads. The condition is tested before any idling, so one that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the version server stand-in with the given latest version and points the app at it. */
	static VersionServer server(String version) throws IOException {
		VersionServer server = new VersionServer(version, 0);
		// Java's URL connections honour these properties, so a plain-http request for any host
		// reaches this loopback server, which matches only the path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Points the app at a loopback port where no server listens. */
	static void noServer() throws IOException {
		// Binding port 0 and closing at once yields a port that was just free, so connections are
		// refused. Another process could take it in the meantime.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		free.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup runs create, start, post-create, resume and visible, so the layout exists and
		// click listeners are set when this returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The intent the app last started an activity with, or null. */
	static Intent next() {
		// Each call removes the intent it returns, so two calls in a row give two different
		// starts, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen an intent names, with the intent's extras. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Presses a button of the dialog shown last, such as AlertDialog.BUTTON_POSITIVE. */
	static void press(int which) {
		// Throws NullPointerException when no dialog was created since the last reset. Idling
		// afterwards runs what the button's listener posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types digits and points on a screen's keypad. */
	static void type(Activity screen, String keys) {
		// Only digits and '.' are valid. Any other character indexes outside DIGITS, for example
		// ',' gives c - '0' = -4 and an ArrayIndexOutOfBoundsException.
		for (char c : keys.toCharArray())
			click(screen, c == '.' ? R.id.bt_iconjum : DIGITS[c - '0']);
	}

	/**
	 * DIGITS[d] is the key for digit d, so the order must stay 0 to 9.
	 */
	private static final int[] DIGITS = { R.id.bt_icon0, R.id.bt_icon1, R.id.bt_icon2, R.id.bt_icon3, R.id.bt_icon4,
			R.id.bt_icon5, R.id.bt_icon6, R.id.bt_icon7, R.id.bt_icon8, R.id.bt_icon9 };

	/** Every text the screen shows, one a line. */
	static String shown(Activity screen) {
		StringBuilder out = new StringBuilder();
		shown(screen.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void shown(View v, StringBuilder out) {
		// isShown is false when the view or any ancestor is not visible, so a hidden container
		// skips its whole subtree.
		if (!v.isShown())
			return;
		// Empty texts add no blank line, and the texts come out depth-first in layout order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				shown(((ViewGroup) v).getChildAt(i), out);
	}

	static View row(Activity screen, int list, int position) {
		ListView rows = (ListView) screen.findViewById(list);
		// Asks the adapter for a new row with nothing to recycle, so the row is built even if the
		// list never laid it out. It is not the view on screen.
		return rows.getAdapter().getView(position, null, rows);
	}

	static String cell(View row, int id) {
		// Throws NullPointerException when the row has no view with this id, and
		// ClassCastException when that view is not a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
