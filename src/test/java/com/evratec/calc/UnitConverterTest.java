/*
 * Drives the unit screens: the category menu danwee starts danweeresult with an int extra "type",
 * which picks the title image and the units listed in both spinners. convert selects the two
 * units, clears the field, types the value on the keypad and reads the result, so calls can follow
 * one another on the same screen. Results are compared as displayed, with comma grouping.
 */
package com.evratec.calc;

import static com.evratec.calc.Screens.click;
import static com.evratec.calc.Screens.text;
import static com.evratec.calc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

	private static danweeresult open(int type) throws Exception {
		// Builds the screen straight from the extra the menu would send. The type index follows
		// the menu's button order, so 0 is the first category.
		return (danweeresult) Screens.open(new Intent(RuntimeEnvironment.getApplication(), danweeresult.class)
				.putExtra("type", type));
	}

	/** Converts a typed value from the first spinner's unit to the second's. */
	private static String convert(danweeresult screen, int from, int to, String value) {
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(from);
		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(to);
		// Lets any callbacks the spinner selections posted run before keys are pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// Without the reset, digits from the previous conversion would precede the new value.
		click(screen, R.id.bt_iconre);
		type(screen, value);
		click(screen, R.id.bt_iconcalc);
		return text(screen, R.id.resultview);
	}

	@Test
	public void menuOpensEachCategoryWithItsTitleAndUnits() throws Exception {
		int[] buttons = { R.id.bt_icon1, R.id.bt_icon2, R.id.bt_icon3, R.id.bt_icon4, R.id.bt_icon5, R.id.bt_icon6,
				R.id.bt_icon7, R.id.bt_icon8, R.id.bt_icon9 };
		// titles, units and buttons are parallel by i, and i is also the type extra sent, so
		// bt_icon1 opens type 0.
		int[] titles = { R.drawable.topimage_o3, R.drawable.topimage_o2, R.drawable.topimage_o4, R.drawable.topimage_o5,
				R.drawable.topimage_o6, R.drawable.topimage_o7, R.drawable.topimage_o8, R.drawable.topimage_o9,
				R.drawable.topimage_o10 };
		// Item counts per category. Both spinners are expected to list the same units, so one
		// array serves both.
		int[] units = { 13, 11, 12, 14, 4, 14, 12, 3, 6 };
		for (int i = 0; i < buttons.length; i++) {
			// A new menu each round, since a category click finishes the menu.
			danwee menu = Screens.start(danwee.class);
			click(menu, buttons[i]);
			assertTrue(menu.isFinishing());
			Intent next = Screens.next();
			assertEquals(i, next.getIntExtra("type", -1));
			danweeresult screen = (danweeresult) Screens.open(next);
			// getCreatedFromResId names the drawable the title background was loaded from.
			assertEquals(titles[i],
					shadowOf(screen.findViewById(R.id.title_bg).getBackground()).getCreatedFromResId());
			assertEquals(units[i], ((Spinner) screen.findViewById(R.id.spinner1)).getAdapter().getCount());
			assertEquals(units[i], ((Spinner) screen.findViewById(R.id.spinner2)).getAdapter().getCount());
		}
		danwee menu = Screens.start(danwee.class);
		click(menu, R.id.btn_back);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void convertsThroughEachPath() throws Exception {
		danweeresult length = open(0);
		assertEquals("미터 (m)", ((Spinner) length.findViewById(R.id.spinner1)).getAdapter().getItem(2).toString());
		// 5 in unit 2 gives 5000 in unit 0, displayed with a grouping comma.
		assertEquals("5,000", convert(length, 2, 0, "5"));
		// The whole number shows, not only its lowest digits.
		assertEquals("500,000", convert(length, 3, 1, "5"));

		danweeresult temperature = open(4);
		// Each temperature pair runs both ways, so the formulas in both directions are checked.
		assertEquals("212", convert(temperature, 0, 1, "100"));
		assertEquals("100", convert(temperature, 1, 0, "212"));
		assertEquals("273.15", convert(temperature, 3, 2, "491.67"));
		assertEquals("491.67", convert(temperature, 2, 3, "273.15"));

		danweeresult fuel = open(7);
		// 12.5 and 8 map to each other in both directions, and the same unit on both sides returns
		// the input unchanged.
		assertEquals("8", convert(fuel, 0, 2, "12.5"));
		assertEquals("12.5", convert(fuel, 2, 0, "8"));
		assertEquals("8", convert(fuel, 2, 2, "8"));
		assertEquals("2.352", convert(fuel, 0, 1, "1"));
		// 29.402 is not 2.352 × 12.5 = 29.4, so the 2.352 shown above is rounded and the factor
		// used is finer. Converting back still gives exactly 8.
		assertEquals("29.402", convert(fuel, 2, 1, "8"));
		assertEquals("8", convert(fuel, 1, 2, "29.402"));

		// 1,048,576 is 1024 × 1024, the factor between units 4 and 2 of type 8.
		assertEquals("1,048,576", convert(open(8), 4, 2, "1"));
	}

	@Test
	public void knotAndMachHaveFactors() throws Exception {
		// Type 6 has 12 units, so indices 10 and 11 are the last two.
		danweeresult speed = open(6);
		assertEquals("노트 (kn)", ((Spinner) speed.findViewById(R.id.spinner1)).getAdapter().getItem(10).toString());
		assertEquals("1.944", convert(speed, 0, 10, "1"));
		// 0.514 is 1 / 1.944 to three decimals, which makes it the reverse of the conversion
		// above.
		assertEquals("0.514", convert(speed, 10, 0, "1"));
		assertEquals("1", convert(speed, 0, 11, "340.29"));
		// 1,225.044 is 340.29 × 3.6, consistent with the 340.29 asserted just above.
		assertEquals("1,225.044", convert(speed, 11, 3, "1"));
	}

	@Test
	public void keypadChecksAndScreenButtons() throws Exception {
		danweeresult screen = open(0);
		// Calculating on an empty field only shows a toast and leaves the result empty.
		click(screen, R.id.bt_iconcalc);
		assertEquals("값을 넣으세요", ShadowToast.getTextOfLatestToast());
		// The second point is refused, so 1.2.3 becomes 1.23.
		type(screen, "1.2.3");
		assertEquals("1.23", text(screen, R.id.forcus_edit));
		click(screen, R.id.bt_iconre);
		// Thirteen digits are typed but only twelve are kept: the last key is refused with a
		// toast, and the field shows the twelve grouped.
		type(screen, "1234567890123");
		assertEquals("자리수 초과", ShadowToast.getTextOfLatestToast());
		assertEquals("123,456,789,012", text(screen, R.id.forcus_edit));
		// Resetting after a calculation clears both the input and the result.
		click(screen, R.id.bt_iconcalc);
		click(screen, R.id.bt_iconre);
		assertEquals("", text(screen, R.id.forcus_edit));
		assertEquals("", text(screen, R.id.resultview));

		// Back finishes the screen and starts the category menu again. For home, only the
		// finishing is checked.
		click(screen, R.id.btn_back);
		assertEquals(danwee.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		screen = open(0);
		click(screen, R.id.btn_home);
		assertTrue(screen.isFinishing());
	}
}
