/*
 * Small stateless helpers used by the screens: a key-click sound, a screen-size label worked out
 * from pixel dimensions, and two-digit zero padding.
 */
package com.evratec.calc;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helpers shared by every screen: the key click, the screen size class and date padding.
 */
public class utils {

	/**
	 * Plays the system key click as feedback for a pressed button.
	 */
	public static void clickEvent(Context context) {
		// getSystemService may return null, and then the click is skipped without error.
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null)
			am.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	/**
	 * Names the size class of a screen from its pixel size, in either orientation: "HVGA" up to
	 * 320x480, "WVGA" up to 480x854, "WSVGA" up to 600x1024, and "" for anything larger.
	 */
	public static String getDiviceDisplay(int width, int height) {
		// Comparing the short and long sides makes the label the same in either orientation.
		// 480x320 gives short 320 and long 480, so HVGA. 600x800 fails WVGA's short-side limit of
		// 480 and falls through to WSVGA.
		int shortSide = Math.min(width, height);
		int longSide = Math.max(width, height);
		if (shortSide <= 320 && longSide <= 480)
			return "HVGA";
		if (shortSide <= 480 && longSide <= 854)
			return "WVGA";
		if (shortSide <= 600 && longSide <= 1024)
			return "WSVGA";
		return "";
	}

	/**
	 * Pads a month or day to two digits: 5 gives "05", 12 gives "12".
	 */
	public static String pad(int c) {
		// Only values below ten get the leading zero, so 0 becomes "00" and 31 stays "31".
		if (c >= 10)
			return String.valueOf(c);
		return "0" + c;
	}
}
