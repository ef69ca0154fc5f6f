/*
 * Stand-in for the AdMixer ad SDK's listener interface for full-screen ads.
 */
package com.admixer;

public interface InterstitialAdListener {
	void onInterstitialAdReceived(String adapterName, InterstitialAd ad);

	void onInterstitialAdFailedToReceive(int errorCode, String errorMsg, InterstitialAd ad);

	void onInterstitialAdShown(String adapterName, InterstitialAd ad);

	void onInterstitialAdClosed(InterstitialAd ad);
}
