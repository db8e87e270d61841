// Stand-in for the ad SDK (not served here): only the members this project calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	/**
	 * Like the SDK, the answer to a load comes later on the main thread, so a listener set right
	 * after loadAd hears it. With no ad network it is always a no fill.
	 */
	static void noFill(final Object ad) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = ad instanceof AdView ? ((AdView) ad).listener : ((InterstitialAd) ad).listener;
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
