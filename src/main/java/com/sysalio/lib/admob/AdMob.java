/*
 * Static entry points check the IS_ADMOB flag before every AdMob call, then hand off to AdMobFull
 * for full-screen ads or AdMobSmall for banners. The full-screen variants roll a random integer in
 * [0, n) and create the interstitial only when it is 0, so roughly one call in n shows an ad.
 * SysalioShowAdd is the in-house banner that AdMobSmall inserts when a banner fails to load. It
 * fills itself with a random game from ArrayGames one second later and opens that game's store
 * page when tapped.
 */
package com.sysalio.lib.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.activity.moregames.ArrayGames;
import com.sysalio.lib.activity.moregames.Game;
import com.sysalio.lib.helpers.Logs;

public class AdMob {
	public static boolean IS_ADMOB=true;
	public static final String ID_TEST_ADMOB="92E1007F8CA6DBE6FC277797F50BA691";
	public static final String ID_TEST_ADMOB_NEXUS="1324631E6A0B69C913A79290C88C2DB6";
	public static final String MY_ADMOB_FULL_ID="YOUR_ADMOB_FULL_AD_UNIT_ID";
	public static final String MY_ADMOB_ID="YOUR_ADMOB_AD_UNIT_ID";
	/**
	 * Divisor for showAdmobFullRandom: floor(random * 25) gives 0 to 24, so an ad is requested
	 * with a chance of 1 in 25.
	 */
	private static final double RANDOM_ADMOB=25;
	public static void showAdmobFullAlways(Activity activity,String idmobFullId){
		if(IS_ADMOB){
			// A delay of 0 shows the interstitial as soon as it has loaded.
			new AdMobFull(activity, idmobFullId, 0);
		}
	}
	public static void showAdmobFullRandom(Activity activity,String idmobFullId){
		if(IS_ADMOB){
			// Only Math.random() values below 0.04 floor to 0 here, for example 0.03 * 25 = 0.75,
			// which floors to 0.
			int random=(int)Math.floor(Math.random() * RANDOM_ADMOB);
			Logs.info("random = "+random);
			if(random==0)
				new AdMobFull(activity, idmobFullId, 0);
		}
	}
	public static void showAdmobFull(Activity activity,String idmobFullId,int randomADmob){
		if(IS_ADMOB){
			// With randomADmob 1 the result is always 0, so the ad always shows. With 0,
			// Math.random() * 0 is 0.0, so it also always shows.
			int random=(int)Math.floor(Math.random() * randomADmob);
			Logs.info("random = "+random);
			if(random==0)
				new AdMobFull(activity, idmobFullId, 0);
		}
	}
	public static void showAdmobFull(Activity activity,String idmobFullId,int randomADmob, boolean isElapsetTime){
		if(IS_ADMOB){
			int random=(int)Math.floor(Math.random() * randomADmob);
			Logs.info("random = "+random);
			int elapsetTime=0;
			if(isElapsetTime)
				elapsetTime=(int)Math.floor(Math.random() * 5000);
			if(random==0)
				new AdMobFull(activity, idmobFullId,elapsetTime );
		}
	}
	public static void showAdmobSmall(Activity activity,int idView,String AdmodId){
		if(IS_ADMOB){
			// If no view has this id, layout is null, and AdMobSmall's catch swallows the
			// NullPointerException from addView, so no banner appears.
			ViewGroup layoutAdd = (ViewGroup) activity.findViewById(idView);
			createAdmob(activity, layoutAdd,AdmodId);
		}
	}
	public static void showAdmobSmall(Activity activity,ViewGroup layout,String AdmodId){
		if(IS_ADMOB){
			createAdmob(activity, layout,AdmodId);
		}
	}

	public static void createAdmob(final Activity activity,final ViewGroup layout,String AdmodId){
		if(IS_ADMOB){
			// Time 0 makes the banner visible as soon as it loads.
			new AdMobSmall(activity, layout,AdmodId,0 );
		}
	}

	
	// Inflates the in-house ad into the layout and fills it with a random game after a short delay
	public static View SysalioShowAdd(final Activity activity,final ViewGroup layout){
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated apart and then added, so addLayout, the click listener and the returned view are
		// the in-house ad alone, which AdMobSmall can remove from the container.
		final View addLayout= inflater.inflate(R.layout.sysalio_add,layout,false);
		layout.addView(addLayout);
		// A Handler built with no arguments posts to the calling thread's looper, so this must run
		// on a thread that has one, such as the UI thread.
		Handler handler= new Handler();
		// Until this runs one second later, the in-house ad shows its layout with no game filled
		// in and has no click listener.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayGames arrayGames = new ArrayGames(activity);
				final Game game = arrayGames.getRandomGame();
				ImageView imageViewAdd = (ImageView)addLayout. findViewById(R.id.imageViewAdd);
				imageViewAdd.setBackgroundResource(game.getPhoto());
				TextView textViewAdd= (TextView)addLayout.findViewById(R.id.textViewAdd);
				textViewAdd.setText(game.getName());
				addLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Util.goGooglePlayHttp(activity,game.getPakage());
					}
				});
			}
		}, 1000);
		
		// AdMobSmall keeps this view so it can remove it when a real banner loads later.
		return addLayout;
	}
}
