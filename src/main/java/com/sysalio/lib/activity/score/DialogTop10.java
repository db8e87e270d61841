package com.sysalio.lib.activity.score;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.sysalio.lib.R;

/**
 * Demana el nom per a ScoreManager.score, que ha entrat al top 10 a la posició
 * ScoreManager.newScorePosition, i el guarda amb OK.
 */
public class DialogTop10 {

	public DialogTop10(final Activity activity) {
		final EditText editTextName = new EditText(activity);
		editTextName.setText(ScoreManager.getLastName(activity));

		new AlertDialog.Builder(activity)
				.setTitle("Top 10: " + ScoreManager.newScorePosition)
				.setMessage(activity.getString(R.string.points) + ": " + ScoreManager.score.getPoints())
				.setView(editTextName)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ScoreManager.score.setPlayerName(editTextName.getText().toString());
						new ScoreManager(activity).addScore(ScoreManager.score);
					}
				}).show();
	}
}
