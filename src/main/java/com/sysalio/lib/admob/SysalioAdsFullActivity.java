/*
 * A full-screen in-house ad activity that hides the toolbar and shows one random game from
 * ArrayGames, with its image as a button background and its name as text. Tapping close finishes
 * the activity, and either download button opens the chosen game's store page through
 * Util.goGooglePlayHttp.
 */
package com.sysalio.lib.admob;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.activity.moregames.ArrayGames;
import com.sysalio.lib.activity.moregames.Game;

public class SysalioAdsFullActivity extends BasicActionBarActivity {
	/**
	 * Set in initVariables during onCreate, and onClick reads it when a download button is tapped.
	 */
	private Game game;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysalio_ads_full);
		hideToolBarAndTitle();
		initVariables();
	}
	@Override
	public void initVariables() {
		ArrayGames arrayGames = new ArrayGames(this);
		game = arrayGames.getRandomGame();
		Button buttonDownload = (Button)findViewById(R.id.buttonDownload1);
		// Only buttonDownload1 gets the game image, while buttonDownload2 leads to the same game
		// without it.
		buttonDownload.setBackgroundResource(game.getPhoto());
		TextView textViewAdd= (TextView)findViewById(R.id.textView1);
		textViewAdd.setText(game.getName());
		
	}
	@Override
	public void clickListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are compared in an if/else chain, and any other id is ignored.
		if (id == R.id.buttonClose) {
			finish();
		} else if (id == R.id.buttonDownload1) {
			Util.goGooglePlayHttp(this, game.getPakage());
		} else if (id == R.id.buttonDownload2) {
			Util.goGooglePlayHttp(this, game.getPakage());
		}
	}
}
