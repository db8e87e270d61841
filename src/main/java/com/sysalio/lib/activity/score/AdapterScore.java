/*
 * Binds a list of Score objects to list rows built from the inflate_listview_score layout, showing
 * each entry's rank, player name and points. getView reuses the recycled row the list passes in
 * and inflates a new row only when there is none.
 */
package com.sysalio.lib.activity.score;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysalio.lib.R;

import java.util.ArrayList;

public class AdapterScore extends ArrayAdapter<Score> {
	private Activity context;
	private ArrayList<Score> arrayScore;

	public AdapterScore(Activity context, ArrayList<Score> scores) {
		super(context, R.layout.inflate_listview_score, scores);
		this.context = context;
		this.arrayScore = scores;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			item = inflater.inflate(R.layout.inflate_listview_score, null);
		}

		TextView textPos = (TextView) item.findViewById(R.id.textView_scorePos);
		TextView textName = (TextView) item.findViewById(R.id.textView_scoreName);
		TextView textPoints = (TextView) item.findViewById(R.id.textView_scorePoints);

		// The rank is the row index plus one, so index 0 shows 1; it matches the ranking only when
		// the list arrives best first, as getTopScores returns it.
		Score score = arrayScore.get(position);
		textPos.setText(String.valueOf(position + 1));
		textName.setText(String.valueOf(score.getPlayerName()));
		textPoints.setText(String.valueOf(score.getPoints()));

		return item;
	}
}
