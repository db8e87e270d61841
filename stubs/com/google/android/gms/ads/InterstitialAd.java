// Stand-in for the ad SDK's interstitial (not served here): it never fills, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdListener.noFill(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
