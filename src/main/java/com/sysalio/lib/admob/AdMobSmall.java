/*
 * Adds a hidden smart banner to the given layout and loads it, with this object as its listener.
 * On success it waits `time` ms, removes any in-house ad it inserted earlier, and shows the
 * banner. On failure it hides the banner and inserts the in-house ad from AdMob.SysalioShowAdd.
 * The flag isSysalioAdd is shared by both callbacks, so repeated failures don't stack in-house ads
 * and a later success removes the one that is showing.
 */
package com.sysalio.lib.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Logs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobSmall extends AdListener {
	private AdRequest request;
	private AdView adView;
	private Activity activity;
	private ViewGroup layout;
	private int time;
	/**
	 * The in-house view added to layout, valid only while isSysalioAdd is true.
	 */
	private View sysalioAdd;
	private boolean isSysalioAdd;
	public AdMobSmall(Activity activity, ViewGroup layout,String AdmodId,int timeView) {
		try {
			try{
				this.activity=activity;
				this.layout=layout;
				this.time=timeView;
				adView = new AdView(activity);
				adView.setAdUnitId(AdmodId);
				adView.setAdSize(AdSize.SMART_BANNER);
				
				// Stays hidden until loaded, so a banner that fails takes no space in the layout.
				adView.setVisibility(View.GONE);
				layout.addView(adView);

			if(Logs.IS_DEBUG) request = new AdRequest.Builder()
			     .addTestDevice(AdMob.ID_TEST_ADMOB)
			     .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			     .addTestDevice(AdMob.ID_TEST_ADMOB_NEXUS)
			     .build();
			else request = new AdRequest.Builder().build(); 
			adView.loadAd(request);
			adView.setAdListener(this);
			}catch(Exception e){}
		} catch (Error e) {
			// Only Error throwables reach this point, because the inner block already catches
			// every Exception.
			Util.clearAllResources();
		}
	}

	@Override
	public void onAdLoaded() {
		try{
			Logs.debug("Received ad");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Removes the in-house ad only if one was inserted, then clears the flag so a
					// later failure can insert it again.
					if(isSysalioAdd)
						layout.removeView(sysalioAdd);
					isSysalioAdd=false;
					adView.setVisibility(View.VISIBLE);
				}
			}, time);
		}catch(Exception e){}
		
		super.onAdLoaded();
	}

	// Shows the in-house banner instead of the failed one
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Only the first of several failures in a row inflates the in-house ad into the layout.
		adView.setVisibility(View.GONE);
		if(!isSysalioAdd)
			sysalioAdd=AdMob.SysalioShowAdd(activity, layout);
		// Set after the first failure, so later failures reuse the existing in-house view.
		isSysalioAdd=true;
		super.onAdFailedToLoad(errorCode);
	}
}
