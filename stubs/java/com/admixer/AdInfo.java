/*
 * Stand-in for the AdMixer ad SDK's AdInfo: no ad network is here. It only keeps the settings
 * the app passes in.
 */
package com.admixer;

public class AdInfo {
	private final String key;
	private boolean testMode;
	private int interstitialTimeout;
	private boolean useRTBGPSInfo;
	private int maxRetryCountInSlot;

	public AdInfo(String key) {
		this.key = key;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setInterstitialTimeout(int timeout) {
		this.interstitialTimeout = timeout;
	}

	public void setUseRTBGPSInfo(boolean use) {
		this.useRTBGPSInfo = use;
	}

	public void setMaxRetryCountInSlot(int count) {
		this.maxRetryCountInSlot = count;
	}
}
