/*
 * Stand-in for the AdMixer ad SDK's full-screen ad: no ad network is here, so starting it tells
 * the listener that no ad was received.
 */
package com.admixer;

import android.app.Activity;

public class InterstitialAd {
	/** The code handed to the listener when no ad could be had. */
	public static final int NO_AD = 1;

	private AdInfo adInfo;
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity) {
	}

	public void setAdInfo(AdInfo adInfo, Activity activity) {
		this.adInfo = adInfo;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void startInterstitial() {
		if (listener != null)
			listener.onInterstitialAdFailedToReceive(NO_AD, "no ad network", this);
	}
}
