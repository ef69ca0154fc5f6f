/*
 * Robolectric tests for the anniversary screens. The university screen lists day and year
 * milestones from a chosen date and saves dates under a title. The unilist screen lists saved
 * dates and deletes them one at a time or all at once. Screens are driven through the Screens
 * helpers, and Screens.next() returns the intent a screen started, or null if it started none.
 * Saved rows go through AppDBHandler, so one test can seed the database directly before opening
 * the list.
 */
package com.evratec.calc;

import static com.evratec.calc.Screens.cell;
import static com.evratec.calc.Screens.click;
import static com.evratec.calc.Screens.row;
import static com.evratec.calc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {

	/**
	 * Past milestones are marked by the text colour of the row's date cell, so this returns that
	 * colour.
	 */
	private static int colour(View row) {
		return ((TextView) row.findViewById(R.id.date)).getCurrentTextColor();
	}

	@Test
	public void milestonesInOrderPastInRed() throws Exception {
		// The start date is 150 days ago, so the 100-day milestone has already passed and the
		// 200-day one is still 50 days ahead.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, -150);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), university.class)
				.putExtra("mYear", from.get(Calendar.YEAR)).putExtra("mMonth", from.get(Calendar.MONTH))
				.putExtra("mDay", from.get(Calendar.DAY_OF_MONTH));
		Activity screen = Screens.open(intent);
		ListView rows = (ListView) screen.findViewById(R.id.gridview);
		// 200 day milestones and the 54 years that come before 20000일.
		assertEquals(254, rows.getAdapter().getCount());
		// The 365-day year milestone sorts between 300일 and 400일, so rows are ordered by day
		// count, not grouped by kind.
		String[] names = { "100일", "200일", "300일", "1년", "400일" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], cell(row(screen, R.id.gridview, i), R.id.date).trim());
		assertEquals("20000일", cell(row(screen, R.id.gridview, 253), R.id.date));
		// Row 0 is 100일, already passed, so it is red with a "days passed" title; row 1 is 200일,
		// still ahead, so it is white with a "days left" title.
		assertEquals(Color.RED, colour(row(screen, R.id.gridview, 0)));
		assertTrue(cell(row(screen, R.id.gridview, 0), R.id.title).endsWith("일 지났습니다) "));
		assertEquals(Color.WHITE, colour(row(screen, R.id.gridview, 1)));
		assertTrue(cell(row(screen, R.id.gridview, 1), R.id.title).endsWith("일 남았습니다) "));
	}

	@Test
	public void pickedDateIsSavedListedAndReopened() throws Exception {
		university screen = Screens.start(university.class);
		Calendar now = Calendar.getInstance();
		// With no extras the screen starts on today's date, shown as yyyy-MM-dd with month and day
		// padded.
		assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH)), text(screen, R.id.today1));

		click(screen, R.id.today1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 0 is January.
		picker.updateDate(2020, 0, 1);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The date-set callback runs through the main looper, so it must go idle before the field
		// shows the new date.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2020-01-01", text(screen, R.id.today1));
		click(screen, R.id.btn_resert);
		// The start date counts as day 1, so day 100 of 2020 is 31 + 29 + 31 = 91 days through
		// March plus 9, which is April 9.
		assertEquals("2020.04.09 ", cell(row(screen, R.id.gridview, 0), R.id.title).substring(0, 11));

		click(screen, R.id.btn_save);
		Dialog title = ShadowDialog.getLatestDialog();
		title.findViewById(R.id.Btn_OK).performClick();
		// An empty title is refused with a toast and the dialog stays open for another try.
		assertEquals("제목을 넣으세요", ShadowToast.getTextOfLatestToast());
		assertTrue(title.isShowing());
		((EditText) title.findViewById(R.id.groupTitle)).setText("결혼");
		title.findViewById(R.id.Btn_OK).performClick();
		assertFalse(title.isShowing());
		assertEquals("저장되었습니다", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.btn_save);
		title = ShadowDialog.getLatestDialog();
		((EditText) title.findViewById(R.id.groupTitle)).setText("취소할 제목");
		// Cancel closes the dialog without saving, which is why the list below still holds only
		// one row.
		title.findViewById(R.id.Btn_Cancle).performClick();
		assertFalse(title.isShowing());

		click(screen, R.id.btn_list);
		// Opening the list finishes this screen, so returning to it goes through a fresh start.
		assertTrue(screen.isFinishing());
		Activity list = Screens.open(Screens.next());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		View saved = row(list, R.id.listview, 0);
		assertEquals("2020.01.01", cell(saved, R.id.date));
		assertEquals("결혼", cell(saved, R.id.title));

		// Picking a saved row reopens university with that row's date and finishes the list.
		rows.performItemClick(saved, 0, rows.getAdapter().getItemId(0));
		Activity again = Screens.open(Screens.next());
		assertEquals("2020-01-01", text(again, R.id.today1));
		assertTrue(list.isFinishing());
	}

	@Test
	public void savedDatesDeleteOneAndAll() throws Exception {
		AppDBHandler db = new AppDBHandler(RuntimeEnvironment.getApplication());
		// insertUni takes a zero-based month, so 11 is shown as December in the list.
		db.insertUni(2020, 0, 1, "첫째");
		db.insertUni(2021, 11, 25, "둘째");
		unilist list = Screens.start(unilist.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals("2021.12.25", cell(row(list, R.id.listview, 1), R.id.date));

		click(list, R.id.btn_onedelete);
		// populateItems makes the ListView build its child views, so getChildAt can reach the
		// row's icon.
		shadowOf(rows).populateItems();
		View icon = rows.getChildAt(0).findViewById(R.id.iconimg);
		// In delete mode the icon changes to memo_del2 and a click asks for confirmation before
		// removing that row.
		assertEquals(R.drawable.memo_del2, shadowOf(icon.getBackground()).getCreatedFromResId());
		icon.performClick();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("둘째", cell(row(list, R.id.listview, 0), R.id.title));
		click(list, R.id.btn_onedelete);
		shadowOf(rows).populateItems();
		icon = rows.getChildAt(0).findViewById(R.id.iconimg);
		// Pressing the one-delete button again leaves delete mode: the day_point icon returns and
		// the icon no longer takes clicks.
		assertEquals(R.drawable.day_point, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertFalse(icon.hasOnClickListeners());

		click(list, R.id.btn_alldelete);
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, rows.getAdapter().getCount());
		click(list, R.id.btn_alldelete);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows.getAdapter().getCount());
		// Delete-all clears the table itself, not only the adapter, as the empty cursor from
		// getUni shows.
		Cursor left = db.getUni();
		assertEquals(0, left.getCount());
		left.close();

		click(list, R.id.btn_back);
		assertEquals(university.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
