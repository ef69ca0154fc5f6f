/*
 * Robolectric tests for the BMI screens. The diet menu opens three screens: the calculator that
 * saves records, the record list, and the BMI band table. Each of these returns to the menu
 * through its back button. The calculator's keypad types into whichever of the weight or height
 * fields is focused. The tests check input caps, toasts, band boundaries, saving, and deleting
 * rows.
 */
package com.evratec.calc;

import static com.evratec.calc.Screens.cell;
import static com.evratec.calc.Screens.click;
import static com.evratec.calc.Screens.row;
import static com.evratec.calc.Screens.text;
import static com.evratec.calc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {

	/**
	 * Leaving any BMI screen is checked the same way: the diet menu is started and the current
	 * screen finishes.
	 */
	private static void opensDiet(Activity screen) {
		assertEquals(diet.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/**
	 * Returns the resource id the view's background drawable was created from, which shows focus
	 * and delete-mode icons.
	 */
	private static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void dietMenuOpensEachScreenInItsPlace() throws Exception {
		int[] buttons = { R.id.btn_diet1, R.id.btn_diet2, R.id.btn_diet3 };
		Class<?>[] screens = { bmicalc.class, dietlist.class, bmiview.class };
		for (int i = 0; i < buttons.length; i++) {
			// A new menu is started each time round because clicking a button finishes it.
			diet menu = Screens.start(diet.class);
			click(menu, buttons[i]);
			assertEquals(screens[i].getName(), Screens.next().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
		diet menu = Screens.start(diet.class);
		click(menu, R.id.btn_back);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void calculatorSavesRecordThatListShows() throws Exception {
		bmicalc calc = Screens.start(bmicalc.class);
		assertEquals(R.drawable.bla_bg1_on, background(calc, R.id.linearbg_forcus1));
		// Typing goes into the focused field, weight first, so "7" and later "0" build 70 kg
		// before the height of 175 is typed.
		type(calc, "7");
		click(calc, R.id.linearbg_forcus2);
		assertEquals(R.drawable.bla_bg1, background(calc, R.id.linearbg_forcus1));
		assertEquals(R.drawable.bla_bg1_on, background(calc, R.id.linearbg_forcus2));
		type(calc, "175");
		click(calc, R.id.bt_iconcalc);
		// A key typed after calculating needs a new calculation before saving.
		click(calc, R.id.linearbg_forcus1);
		type(calc, "0");
		click(calc, R.id.btn_rec);
		assertEquals("계산을 누르세요", ShadowToast.getTextOfLatestToast());
		assertEquals("70 kg", text(calc, R.id.forcus_edit1));
		assertEquals("175 cm", text(calc, R.id.forcus_edit2));
		click(calc, R.id.bt_iconcalc);
		// 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown to one decimal as 22.9, which is in the standard
		// band.
		assertEquals("BMI 지수는 22.9입니다", text(calc, R.id.resultview1));
		assertEquals("표준체중입니다", text(calc, R.id.resultview2));
		click(calc, R.id.btn_rec);
		assertEquals("저장되었습니다", ShadowToast.getTextOfLatestToast());

		dietlist list = Screens.start(dietlist.class);
		View row = row(list, R.id.gridview, 0);
		assertEquals("70", cell(row, R.id.weight));
		assertEquals("22.9", cell(row, R.id.bmi));
		// The saved row keeps the weight and BMI as shown and dates it yyyy.MM.dd.
		assertTrue(cell(row, R.id.date).matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
	}

	@Test
	public void calculatorBandsAtEveryEdge() {
		bmicalc calc = Screens.start(bmicalc.class);
		click(calc, R.id.linearbg_forcus2);
		// A height of 100 cm makes the BMI equal to the weight (w / 1.0²), so each typed weight is
		// exactly the BMI under test.
		type(calc, "100");
		String[][] bands = { { "30", "고도비만입니다" }, { "29.9", "비만입니다" }, { "25", "비만입니다" },
				{ "24.9", "과체중입니다" }, { "23", "과체중입니다" }, { "22.9", "표준체중입니다" },
				{ "18.5", "표준체중입니다" }, { "18.4", "체중미달입니다" } };
		for (String[] band : bands) {
			click(calc, R.id.linearbg_forcus1);
			// bt_iconre clears only the focused field, here the weight, before the next value is
			// typed.
			click(calc, R.id.bt_iconre);
			type(calc, band[0]);
			click(calc, R.id.bt_iconcalc);
			// The band value doubles as the failure message, so a failing assertion names the edge
			// that broke.
			assertEquals(band[0], band[1], text(calc, R.id.resultview2));
		}
	}

	@Test
	public void calculatorChecksItsInputs() {
		bmicalc calc = Screens.start(bmicalc.class);
		click(calc, R.id.btn_rec);
		assertEquals("몸무게를 넣으세요", ShadowToast.getTextOfLatestToast());
		// A key that would push the weight past its cap is refused with a toast, so 301 stops at
		// 30.
		type(calc, "301");
		assertEquals("무게 초과", ShadowToast.getTextOfLatestToast());
		assertEquals("30 kg", text(calc, R.id.forcus_edit1));
		// Only two decimals are allowed: ".12" is taken, the "3" is refused, and a second point is
		// ignored.
		type(calc, ".123");
		assertEquals("자리수 초과", ShadowToast.getTextOfLatestToast());
		type(calc, ".");
		assertEquals("30.12 kg", text(calc, R.id.forcus_edit1));
		click(calc, R.id.bt_iconcalc);
		assertEquals("키를 넣으세요", ShadowToast.getTextOfLatestToast());
		click(calc, R.id.linearbg_forcus2);
		type(calc, "999");
		assertEquals("키 초과", ShadowToast.getTextOfLatestToast());
		click(calc, R.id.btn_rec);
		// Saving asks for a calculation whenever no result has been computed for the current
		// inputs.
		assertEquals("계산을 누르세요", ShadowToast.getTextOfLatestToast());
		click(calc, R.id.bt_iconre);
		assertEquals(" cm", text(calc, R.id.forcus_edit2));
		assertEquals("30.12 kg", text(calc, R.id.forcus_edit1));

		click(calc, R.id.btn_back);
		opensDiet(calc);
		calc = Screens.start(bmicalc.class);
		// The hardware back key leads to the same menu as the back button.
		calc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		opensDiet(calc);
		calc = Screens.start(bmicalc.class);
		click(calc, R.id.btn_home);
		assertTrue(calc.isFinishing());
		// Home only finishes the screen and starts no other activity.
		assertEquals(null, Screens.next());
	}

	private static int rows(Activity list) {
		return ((ListView) list.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	@Test
	public void listDeletesOneRowAndAll() throws Exception {
		// Rows are seeded straight into the database so the list has data before it opens.
		AppDBHandler db = new AppDBHandler(org.robolectric.RuntimeEnvironment.getApplication());
		db.insertBmi("2026.01.01", "70", "22.9", "175");
		db.insertBmi("2026.02.01", "69", "22.5", "175");
		ActivityController<dietlist> controller = Robolectric.buildActivity(dietlist.class).setup();
		dietlist list = controller.get();
		assertEquals(2, rows(list));
		// A record saved while the list is hidden shows when it comes back.
		db.insertBmi("2026.03.01", "68", "22.2", "175");
		// Pause and resume are enough to reload the list, so it rereads the table when it becomes
		// visible again.
		controller.pause().resume();
		assertEquals(3, rows(list));

		assertEquals(R.drawable.diet_f2, shadowOf(row(list, R.id.gridview, 0).findViewById(R.id.iconimg).getBackground()).getCreatedFromResId());
		click(list, R.id.btn_onedelete);
		View icon = row(list, R.id.gridview, 0).findViewById(R.id.iconimg);
		assertEquals(R.drawable.memo_del2, shadowOf(icon.getBackground()).getCreatedFromResId());
		icon.performClick();
		// Declining the confirmation keeps every row; the same icon is then clicked again to
		// accept.
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, rows(list));
		icon.performClick();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, rows(list));
		// Row 0 was the oldest record, so after deleting it 2026.02.01 moves to the top.
		assertEquals("2026.02.01", cell(row(list, R.id.gridview, 0), R.id.date));

		click(list, R.id.btn_onedelete);
		icon = row(list, R.id.gridview, 0).findViewById(R.id.iconimg);
		assertEquals(R.drawable.diet_f2, shadowOf(icon.getBackground()).getCreatedFromResId());
		// Leaving delete mode restores the diet_f2 icon and removes the click handler, so rows
		// can't be deleted by accident.
		assertFalse(icon.hasOnClickListeners());

		click(list, R.id.btn_alldelete);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows(list));

		click(list, R.id.btn_back);
		opensDiet(list);
		list = Screens.start(dietlist.class);
		click(list, R.id.btn_home);
		assertTrue(list.isFinishing());
		assertEquals(null, Screens.next());
	}

	@Test
	public void tableShowsBandsAndGoesBack() {
		bmiview table = Screens.start(bmiview.class);
		// The table's shown text lists 18.5 to 22.9 as the standard band, matching the
		// calculator's edges.
		assertTrue(Screens.shown(table).contains("18.5 ~ 22.9 : 표준체중"));
		click(table, R.id.btn_back);
		opensDiet(table);
		table = Screens.start(bmiview.class);
		click(table, R.id.btn_home);
		assertTrue(table.isFinishing());
	}
}
