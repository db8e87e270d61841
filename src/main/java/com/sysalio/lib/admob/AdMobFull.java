/*
 * Requests an interstitial as soon as it is constructed and registers itself as the ad listener.
 * Once the ad loads, it waits `time` ms and shows it only if it is still loaded. If loading fails,
 * it starts SysalioAdsFullActivity as an in-house full-screen ad. Any exception during
 * construction is ignored, and in that case no ad is requested.
 */
package com.sysalio.lib.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.sysalio.lib.helpers.Logs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobFull extends AdListener{

	private InterstitialAd interstitial; 
	private Activity activity;
	private AdRequest request;
	private int time;             
	public AdMobFull(Activity activity, String admobFullId,int elapsetTime) {
		try{
			this.activity=activity;
			time=elapsetTime;
			// Debug builds register the emulator and two fixed devices as test devices, and
			// release builds send a plain request.
			if(Logs.IS_DEBUG) request = new AdRequest.Builder()
		     .addTestDevice(AdMob.ID_TEST_ADMOB)
		     .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		     .addTestDevice(AdMob.ID_TEST_ADMOB_NEXUS)
		     .build();
			else request = new AdRequest.Builder().build(); 
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(admobFullId);
			interstitial.loadAd(request);
			interstitial.setAdListener(this);
		}catch(Exception e){}
		
	}
	
	@Override
	public void onAdLoaded() {
		try{
			Logs.debug("Received ad");
			// Posts to the looper of the thread that delivers this callback, which then runs the
			// delayed show.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Checked again because the ad's state may have changed during the delay.
					if (interstitial.isLoaded()) {
						interstitial.show();
				    }		
				}
			}, time);
		}catch(Exception e){}
		super.onAdLoaded();
	}
	
	// Falls back to the in-house full screen ad
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// IS_ADMOB is read again here, so clearing it while a load is pending also stops the
		// fallback activity.
		if(AdMob.IS_ADMOB)activity.startActivity(new Intent(activity, SysalioAdsFullActivity.class));
		super.onAdFailedToLoad(errorCode);
	}
}
