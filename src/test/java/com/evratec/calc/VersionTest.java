/*
 * Tests the version check against a local HTTP server that Screens.server starts and points the
 * JVM proxy at, or, after Screens.noServer, against a refused port. The menu keeps a loading
 * overlay until the check ends and offers an update dialog for another version. The setting screen
 * shows the installed and latest versions, and the ad screen posts a notification whose tap leads
 * to market_go. stopServer runs after every test, because system properties outlive a test and
 * would send the next test's requests to a stopped server.
 */
package com.evratec.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import versionserver.VersionServer;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	private VersionServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
		// Cleared every time, because noServer sets the properties without starting a server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void menuAsksForUpdateWhenServerHasAnotherVersion() throws Exception {
		// The installed version is 1.1, as settingShowsBothVersions asserts, so serving 1.2 makes
		// startMenu return on the dialog, with the overlay still visible behind it.
		server = Screens.server("1.2");
		OurCalculatorActivity menu = Screens.startMenu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("너도나도 계산기", shadowOf(dialog).getTitle());
		assertEquals(menu.Message, shadowOf(dialog).getMessage());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.loadingbg).getVisibility());

		// Declining hides the overlay and keeps the menu open.
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.GONE, menu.findViewById(R.id.loadingbg).getVisibility());
		assertFalse(menu.isFinishing());

		// startMenu resets the dialog list, so the press below reaches the new menu's dialog, not
		// the one already dismissed.
		menu = Screens.startMenu();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		// Accepting starts a view intent for the app's market page and finishes the menu.
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("https://market.android.com/details?id=com.evratec.calc", market.getDataString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void menuOpensWithoutDialogWhenVersionIsSameOrServerAbsent() throws Exception {
		// When the served version equals the installed one, the check hides the overlay itself and
		// creates no dialog.
		server = Screens.server("1.1");
		OurCalculatorActivity menu = Screens.startMenu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, menu.findViewById(R.id.loadingbg).getVisibility());

		// After noServer the next check meets a refused port, and a failed check also just hides
		// the overlay.
		server.stop();
		server = null;
		Screens.noServer();
		menu = Screens.startMenu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, menu.findViewById(R.id.loadingbg).getVisibility());
	}

	@Test
	public void backAsksBeforeExitAndYesEndsTheApp() throws Exception {
		// Without a server no update dialog is created, so getLatestAlertDialog below returns the
		// exit dialog.
		Screens.noServer();
		OurCalculatorActivity menu = Screens.startMenu();
		// onKeyDown is called directly with a back-key event rather than through key dispatch.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("프로그램을 종료합니다.", shadowOf(dialog).getMessage());
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		// The stand-in has no ad to show, so the timer ends the app after five seconds.
		assertFalse(menu.isFinishing());
		// The loop sleeps without idling the main looper, so it can only end early if finish is
		// called from another thread. 8 s leaves margin over the app's five.
		long end = System.currentTimeMillis() + 8000;
		while (!menu.isFinishing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(menu.isFinishing());
	}

	/** The setting screen's latest-version label, once the server has been heard (at most 15 s). */
	private static String latest(setting screen) throws InterruptedException {
		final TextView label = (TextView) screen.findViewById(R.id.current_version_text);
		// The label starts empty and gets text once the check answers or fails. TextView.length is
		// the length of that text.
		Screens.idleUntil(() -> label.length() > 0);
		return label.getText().toString();
	}

	@Test
	public void settingShowsBothVersions() throws Exception {
		server = Screens.server("1.3");
		setting screen = Screens.start(setting.class);
		// The label is a prefix followed by the served text, with no space after the colon.
		assertEquals("최신버전 :1.3", latest(screen));
		assertEquals("설치버전 :1.1", ((TextView) screen.findViewById(R.id.install_version_text)).getText().toString());

		server.stop();
		server = null;
		Screens.noServer();
		// A refused connection fills the label with the unknown-version text instead of leaving it
		// empty.
		assertEquals("최신버전 :알수 없음", latest(Screens.start(setting.class)));

		// The screen opens while the server has not answered yet, and shows the reply when it comes.
		ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
		screen = Screens.start(setting.class);
		// accept blocks until the screen's check connects. start has already returned, so the
		// request does not hold up the screen's setup.
		Socket asked = slow.accept();
		// A bare HTTP/1.0 reply with no Content-Length: closing the socket marks the end of the
		// body, so the app reads 1.4.
		asked.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n1.4".getBytes("UTF-8"));
		asked.close();
		slow.close();
		assertEquals("최신버전 :1.4", latest(screen));
	}

	@Test
	public void settingButtonsOpenPagesAndMarket() throws Exception {
		Screens.noServer();
		setting screen = Screens.start(setting.class);
		Screens.click(screen, R.id.btn_develope1);
		// Each button's start is read right after its click, so intents cannot be mixed up.
		Intent request = Screens.next();
		assertEquals(web_page.class.getName(), request.getComponent().getClassName());
		assertEquals("request", request.getStringExtra("type"));
		assertEquals("http://mobile.vendor.example/api/dev_board/dev.php?project=ourcalc", request.getStringExtra("url"));

		Screens.click(screen, R.id.btn_notice1);
		Intent notice = Screens.next();
		assertEquals("http://mobile.vendor.example/api/ourcalc/notice.php", notice.getStringExtra("url"));
		assertEquals("notice", notice.getStringExtra("type"));

		Screens.click(screen, R.id.btn_develope2);
		Intent market = Screens.next();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("https://market.android.com/search?q=pub:examplepublisher", market.getDataString());
	}

	@Test
	public void webPageLoadsTheGivenUrl() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), web_page.class)
				.putExtra("url", "http://mobile.vendor.example/api/ourcalc/notice.php").putExtra("type", "notice");
		web_page page = Robolectric.buildActivity(web_page.class, intent).setup().get();
		// The page's WebView is taken as the first child of the content frame. getLastLoadedUrl
		// records the loadUrl call without any network use.
		WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://mobile.vendor.example/api/ourcalc/notice.php", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void adScreenPostsUpdateNotificationOnlyForNewerVersion() throws Exception {
		server = Screens.server("1.2");
		Screens.start(screen_ad.class);
		// 1001 is the id the ad screen posts under. Another id gives null here, and the next line
		// fails.
		Notification posted = shadowOf(notifications()).getNotification(1001);
		assertEquals("새버전이 나왔습니다. 눌러서 업데이트 해주세요.", shadowOf(posted).getContentTitle().toString());
		// contentIntent is a PendingIntent; its saved intent names the activity the tap starts.
		assertEquals(market_go.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancelling between rounds means each size check sees only what that round posted.
		notifications().cancelAll();
		server.stop();
		// 1.0 is older than the installed 1.1 and posts nothing. The test expects no post for
		// 1.2.1 either.
		server = Screens.server("1.0");
		Screens.start(screen_ad.class);
		assertEquals(0, shadowOf(notifications()).size());

		server.stop();
		server = Screens.server("1.2.1");
		Screens.start(screen_ad.class);
		assertEquals(0, shadowOf(notifications()).size());

		server.stop();
		server = null;
		Screens.noServer();
		Screens.start(screen_ad.class);
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void adScreenClosesOnTapAndAfterTwoSeconds() throws Exception {
		Screens.noServer();
		screen_ad tapped = Screens.start(screen_ad.class);
		Screens.click(tapped, R.id.btn_close);
		assertTrue(tapped.isFinishing());

		screen_ad waited = Screens.start(screen_ad.class);
		// Looper time advances 1900 ms and then 200 ms more, so the automatic close must land
		// after 1.9 s and by 2.1 s from start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(waited.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(waited.isFinishing());
	}

	@Test
	public void marketGoCancelsNotificationAndOpensMarket() throws Exception {
		server = Screens.server("1.2");
		Screens.start(screen_ad.class);
		// market_go cancels the notification just posted, starts the market view and finishes
		// itself.
		assertEquals(1, shadowOf(notifications()).size());
		market_go go = Screens.start(market_go.class);
		assertEquals(0, shadowOf(notifications()).size());
		Intent market = shadowOf(go).getNextStartedActivity();
		assertEquals("https://market.android.com/details?id=com.evratec.calc", market.getDataString());
		assertTrue(go.isFinishing());
	}
}
