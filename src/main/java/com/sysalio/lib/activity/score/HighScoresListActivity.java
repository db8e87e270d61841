/*
 * Lists the ten best scores across all game modes and opens a DialogInfo with the details of a
 * tapped entry. The list is loaded from ScoreManager when the screen is created. A tap stores the
 * chosen Score in the static field that DialogInfo reads, then shows the dialog.
 */
package com.sysalio.lib.activity.score;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.admob.AdMob;

import java.util.ArrayList;

public class HighScoresListActivity extends BasicActionBarActivity {
	/**
	 * Hands the tapped entry to DialogInfo, so it must be set before the dialog is shown.
	 */
	public static Score score;

	private AdapterScore adaptadorScore;
	private ArrayList<Score> scoreList = new ArrayList<Score>();
	private ListView listviewScores;
	private ScoreManager scoreManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_high_scores_list);

		// initVariables must run first, because it finds the ListView that clickListener attaches
		// its listener to.
		initVariables();
		clickListener();
		actionBar("Top 10");
		hideToolBar();
	}

	@Override
	public void initVariables() {
		AdMob.showAdmobSmall(this, R.id.ad,
				"YOUR_BANNER_AD_UNIT_ID");
		AdMob.showAdmobFullRandom(this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID");

		scoreManager = new ScoreManager(this);

		listviewScores = (ListView) findViewById(R.id.listviewScores);

		adapterRefresh();
	}

	private void adapterRefresh() {
		// With no game argument the query spans every game mode and returns at most MAX_RANKING
		// rows.
		scoreList = scoreManager.getTopScores();
		adaptadorScore = new AdapterScore(this, scoreList);
		adaptadorScore.notifyDataSetChanged();
		listviewScores.setAdapter(adaptadorScore);
	}

	@Override
	public void clickListener() {
		listviewScores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("DefaultLocale")
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				score = scoreList.get(position);
				new DialogInfo().show(getSupportFragmentManager(),
						"DialogInfo");
			}
		});

		buttonClickEffect(R.id.buttonExit);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonExit) {
			finish();
		}
	}
}
