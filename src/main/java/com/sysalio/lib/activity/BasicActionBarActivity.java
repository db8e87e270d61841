/*
 * Provides a base activity with shared screen helpers for subclasses: action bar setup with an up
 * arrow that finishes the activity, toasts, window flags for fullscreen, keep-screen-on, keyboard
 * state and brightness, a connectivity check, store links, vibration and a press effect on touch.
 * Back handling keeps state: until doubleBackPressToClose is called, back closes as usual; after
 * that, a first press only warns and opens a two-second window in which a second press closes.
 * Subclasses must supply initVariables, clickListener and onClick, which this class never calls
 * itself.
 */
package com.sysalio.lib.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.admob.AdMob;

public abstract class BasicActionBarActivity extends ActionBarActivity{

	/**
	 * True lets the next back press close as usual; false makes it only warn. It starts true, so
	 * the two-press exit is off until doubleBackPressToClose is called.
	 */
	private boolean doubleBackToExitPressedOnce=true;
	/**
	 * Fade to 80% opacity shared by every view given buttonClickEffect, played on release only
	 * where Util.hasHoneycomb() is false.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public abstract void initVariables();

	public abstract void clickListener();

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * One call is enough; after each warning the delayed reset sets the flag back to false.
	 */
	public void doubleBackPressToClose(){
		doubleBackToExitPressedOnce=false;
	}
	@Override
	public void onBackPressed() {
		if(doubleBackToExitPressedOnce==true){
			super.onBackPressed();
		}
		else{
			// first press: warn and wait two seconds for a second one
			doubleBackToExitPressedOnce=true;
			Util.showToast(this, R.string.back_again);
			// After 2000 ms the flag returns to false: a press at 0 s warns, one at 1.5 s closes,
			// and one at 3 s would warn again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 2000);                
		}

	}

	public void exit(){
		finish();
		clearAllResources();
	}

	/**
	 * Every overload ends in actionBar(String, Boolean); leaving out back shows the up arrow, and
	 * pressing it reaches onOptionsItemSelected, which finishes the activity.
	 */
	public void actionBar(String title){
		actionBar(title,true);
	}
	
	public void actionBar(int title){
		actionBar(getString(title),true);
	}

	public void actionBar(int title, Boolean back){
		actionBar(getString(title),back);
	}

	public void actionBar(String title, Boolean back){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_shape));
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(back);
	}

	public ActionBar getActionbar(){
		return getSupportActionBar();
	}


	public void admobSmall(int idLayout, String admobId){
		AdMob.showAdmobSmall(this,idLayout,admobId);
	}

	public void admobFull(String admobId){
		AdMob.showAdmobFullRandom(this, admobId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}


	public void hideToolBarAndTitle(){
		hideTitle();
		hideToolBar();
	}

	public void hideTitle(){
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
	}

	/**
	 * Hides the system status bar through FLAG_FULLSCREEN; the action bar is hidden separately by
	 * hideTitle.
	 */
	public void hideToolBar(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void screenOn(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void screenOff(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void showToast(String Message){
		Toast.makeText(this, Message, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int id){
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String Message){
		Toast.makeText(this, Message, Toast.LENGTH_LONG).show();
	}

	public void showToastTop(String Message){
		Toast toast = Toast.makeText(this, Message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

	public void keyboardHide(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void keyboardShow(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * The window reads 0 to 1 as a fraction of full brightness and a negative value as the user
	 * setting; 0.5 gives half brightness.
	 */
	public void canviarClarorPantalla(double dato){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = (float) dato;
		getWindow().setAttributes(lp);
	}

	/**
	 * Tries Wi-Fi, then mobile, then the active network; the result becomes false only when none
	 * of the three is connected, so Wi-Fi off with mobile on returns true.
	 */
	public boolean isInternetConnected() {
		boolean resultado = true;
		ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (!((wifiNetwork != null) && wifiNetwork.isConnected())) {
			NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (!((mobileNetwork != null) && mobileNetwork.isConnected())) {
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (!((activeNetwork != null) && activeNetwork.isConnected()))
					resultado = false;
			}
		}
		return resultado;
	}

	public void showURLGooglePlay(){
		goGooglePlayHttp();
	}

	/**
	 * When no activity handles the store URI, ActivityNotFoundException falls back to the web URI
	 * built from http_google_play and the same package name.
	 */
	public void goGooglePlayHttp(){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.http_market) + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.http_google_play)+ getPackageName()));
			startActivity(browserIntent);
		}
	}
	
	public void goGooglePlayHttpSysalio(){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.http_market_sysalio))));
		} catch (ActivityNotFoundException anfe) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.http_google_play_sysalio)));
			startActivity(browserIntent);
		}
	}

	public abstract void onClick(View v);

	public void buttonClickEffect(ViewGroup viewGroup){
		buttonClickEffect((View) viewGroup);
	}

	public void buttonClickEffect(int id){
		buttonClickEffect(findViewById(id));
	}

	public void buttonClickEffect(View view){
		buttonClickEffect(view,0.95);
	}

	/**
	 * Replaces any earlier touch listener on the view; returning false lets click handling still
	 * see the events.
	 */
	public void buttonClickEffect(final View view, final double scale){
		view.setOnTouchListener(new View.OnTouchListener() {

			private float scaleY=0;
			private float scaleX=0;
			private boolean clicked=false;

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// restore the original scale left from the previous press
				if(clicked){
					clicked=false;
					if(Util.hasHoneycomb() && scaleY>0 && scaleX>0){
						view.setScaleY(scaleY);
						view.setScaleX(scaleX);
					}
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(Util.hasHoneycomb()){
						// With scale 0.95 and a view at 1.0, the press shows 0.95, and the next
						// event of any kind, a move or the release, restores the saved 1.0.
						scaleY=view.getScaleY();
						scaleX=view.getScaleX();
						view.setScaleY((float) (scaleY*scale));
						view.setScaleX((float) (scaleX*scale));
						clicked=true;
					}
					break;

				case MotionEvent.ACTION_UP:
					if(!Util.hasHoneycomb()){
						// Without scaling support, the shared fade is played on release instead.
						view.startAnimation(buttonClick);
					}
					break;
				}
				return false;
			}
		});

	}

	public void vibrate(int milis) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milis);
	}

	public void vibrate(long [] milis) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index -1 plays the pattern once; the array alternates off and on times in
		// milliseconds.
		vibrator.vibrate(milis, -1);
	}

	public void clearAllResources(){
		Runtime.getRuntime().gc();
	}
}
