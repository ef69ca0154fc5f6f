/*
 * Attaches an AdInfo built from the admixer_key resource, with test mode off, to the ad_view in
 * the activity's layout, so it must run after setContentView.
 */
package com.evratec.calc;

import android.app.Activity;

import com.admixer.AdInfo;
import com.admixer.AdView;

public class AD_rotate {
	private Activity activity;

	public AD_rotate(Activity activity) {

		this.activity = activity;

		String admixer_key = activity.getBaseContext().getString(
				R.string.admixer_key);
		AdInfo adInfo = new AdInfo(admixer_key);
		adInfo.setTestMode(false);
		AdView adView = (AdView) activity.findViewById(R.id.ad_view);
		adView.setAdInfo(adInfo, activity);

	}

	public void destory() {

	}

}
