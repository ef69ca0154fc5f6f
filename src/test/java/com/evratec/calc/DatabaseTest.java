/*
 * Robolectric tests for the SQLite handler and the network check. The exchange-rate tests cover
 * the list built from stored rows and the raw cursor over the same table. A hand-built version-1
 * database checks that the handler's upgrade adds the saved-dates table and keeps existing BMI
 * rows. The connectivity test sets the active network through the shadow ConnectivityManager, then
 * asks mainUtil whether the device counts as online.
 */
package com.evratec.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void exchangeRatesListInOrderSkippingBadDates() {
		AppDBHandler db = new AppDBHandler(context);
		db.insertHwan("2026.01.05", "USD", "1450.5", "1475.8", "1425.2", 3, "+");
		// This row's day part is not a number, so the list skips it while the table keeps it.
		db.insertHwan("2026.01.0a", "JPY", "950.1", "966.7", "933.5", 1, "-");
		db.insertHwan("2026.01.07", "EUR", "1690.3", "1723.9", "1656.7", 2, "-");

		ArrayList<hwanInfo> list = db.getHwanList();
		// getHwanList skips the bad row and keeps the rest in insertion order, as the rising _id
		// values show.
		assertEquals(2, list.size());
		assertEquals("USD", list.get(0).country);
		assertEquals("1450.5", list.get(0).hwanyoul);
		assertEquals("1475.8", list.get(0).buy);
		assertEquals("1425.2", list.get(0).sell);
		// The integer level column comes back as the string "3".
		assertEquals("3", list.get(0).lavel);
		assertEquals("+", list.get(0).sign);
		assertEquals("2026.01.07", list.get(1).date);
		assertTrue(list.get(0)._id < list.get(1)._id);

		Cursor rows = db.getHwanCursor();
		// The raw cursor skips nothing, so all three rows appear and column 2 holds the currency
		// code.
		assertEquals(3, rows.getCount());
		rows.moveToPosition(1);
		assertEquals("JPY", rows.getString(2));
		rows.close();

		db.deleteAllHwan();
		assertEquals(0, db.getHwanList().size());
		db.close();
	}

	@Test
	public void versionOneDatabaseGainsSavedDatesAndKeepsRows() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDBHandler.DATABASE_FILE), null);
		// These statements build the version-1 schema by hand, with no table for saved dates.
		old.execSQL("create table bmi_list(_id integer primary key autoincrement, date text, weight text, key text, bmi text)");
		old.execSQL("create table hwan_list(_id integer primary key autoincrement, date text, country text, hwanyoul text, buy text, sell text, lavel integer, sign text)");
		old.execSQL("insert into bmi_list(date, weight, key, bmi) values (?, ?, ?, ?)",
				new Object[] { "2011.05.01", "70", "175", "22.9" });
		// SQLiteOpenHelper reads the stored version, so marking it as 1 makes the handler run its
		// upgrade on open.
		old.setVersion(1);
		old.close();

		AppDBHandler db = new AppDBHandler(context);
		Cursor saved = db.getUni();
		// After the upgrade the saved-dates table exists and starts empty, while the BMI row
		// written before is kept.
		assertEquals(0, saved.getCount());
		saved.close();
		db.insertUni(2011, 4, 1, "개업");
		Cursor bmi = db.getBmi();
		assertEquals(1, bmi.getCount());
		bmi.moveToFirst();
		// Column 3 of getBmi's cursor holds the BMI value, 22.9.
		assertEquals("22.9", bmi.getString(3));
		bmi.close();
		saved = db.getUni();
		assertEquals(1, saved.getCount());
		saved.close();
		db.close();
	}

	private boolean online(int type, NetworkInfo.State state, boolean available) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The detailed state mirrors the coarse state passed in, and anything else counts as
		// disconnected.
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING
						: NetworkInfo.DetailedState.DISCONNECTED;
		// The fake network is installed as the active one before mainUtil reads it.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, type, 0, available, state));
		return mainUtil.isNetworkConnected(context);
	}

	@Test
	public void wifiMobileOrWimaxConnectedOrConnectingCounts() {
		assertTrue(online(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, true));
		assertTrue(online(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING, true));
		assertTrue(online(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED, true));
		assertTrue(online(ConnectivityManager.TYPE_WIMAX, NetworkInfo.State.CONNECTING, true));
		assertFalse(online(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED, true));
		// Only Wi-Fi, mobile and WiMAX count. Ethernet, a disconnected network, an unavailable
		// network or no active network all report offline.
		assertFalse(online(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED, true));
		assertFalse(online(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, false));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(mainUtil.isNetworkConnected(context));
	}
}
