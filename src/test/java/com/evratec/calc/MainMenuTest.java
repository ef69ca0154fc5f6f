/*
 * Checks at two display sizes that the main menu finishes its version check, hides the loading
 * overlay, holds an AdView, and that each of eight menu buttons starts its own screen, which opens
 * with an ad view too. Both tests share menuOpensEveryScreen and differ only in the qualifiers and
 * in the name utils.getDiviceDisplay returns for the given width and height.
 */
package com.evratec.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.admixer.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void menuOpensEveryScreenOnSmallScreen() throws Exception {
		// The size name is asserted first, so a change in how 320 by 470 is named fails here and
		// not inside the menu loop.
		assertEquals("HVGA", utils.getDiviceDisplay(320, 470));
		menuOpensEveryScreen();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void menuOpensEveryScreenOnNormalScreen() throws Exception {
		assertEquals("WVGA", utils.getDiviceDisplay(480, 800));
		menuOpensEveryScreen();
	}

	private void menuOpensEveryScreen() throws Exception {
		OurCalculatorActivity menu = Screens.startMenu();
		assertEquals(View.GONE, menu.findViewById(R.id.loadingbg).getVisibility());
		// The cast throws ClassCastException if the layout puts another view type under ad_view.
		assertNotNull(((AdView) menu.findViewById(R.id.ad_view)));
		// buttons and screens are parallel: buttons[i] must open screens[i], and bt_icon2 is not
		// in the list, so a new entry goes into both arrays at the same index.
		int[] buttons = { R.id.bt_icon1, R.id.bt_icon3, R.id.bt_icon4, R.id.bt_icon5, R.id.bt_icon6,
				R.id.bt_icon7, R.id.bt_icon8, R.id.bt_icon9 };
		Class<?>[] screens = { yearbong.class, generalcalc.class, dutchpay.class, discount.class, diet.class,
				university.class, danwee.class, setting.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Screens.next consumes the intent it returns, so each round reads only the start
			// caused by its own click.
			Intent next = Screens.next();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = Screens.open(next);
			assertNotNull(screen.findViewById(R.id.ad_view));
		}
	}
}
