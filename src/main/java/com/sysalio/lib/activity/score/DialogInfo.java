/*
 * Shows one Score's details in an alert dialog titled with the player name: its points, its date
 * formatted through Calendari and, only when positive, its time, all laid out as HTML. The score
 * comes from a static field set by the list activity. It is written to the saved state so that a
 * recreated dialog can show it again.
 */
package com.sysalio.lib.activity.score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.sysalio.lib.R;
import com.sysalio.lib.java.Calendari;

public class DialogInfo extends DialogFragment {
	private String br = "<br></br>";
	private Score s;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Reads the score that HighScoresListActivity stored just before showing this dialog, or,
		// when the fragment manager restores the dialog, the one saved with it.
		s = savedInstanceState != null ? (Score) savedInstanceState.getSerializable("score") : HighScoresListActivity.score;
		String txt = "";

		txt += "<b>" + getString(R.string.points) + "</b>" + br + s.getPoints()
				+ br + br;
		txt += "<b>" + getString(R.string.date) + "</b>" + br
				+ new Calendari(s.getDate()).getString() + br + br;
		
		
		if(s.getTime() > 0) {
			txt += "<b>" + getString(R.string.time) + "</b>" + br + s.getTime()
					+ br + br;
		}

		// Each section ends with two line breaks, so dropping the last 2 × 9 = 18 characters
		// removes the pair after the final section and leaves no trailing blank lines.
		txt = txt.substring(0, txt.length() - (br.length() * 2));
		builder.setTitle(s.getPlayerName())
				.setMessage(Html.fromHtml(txt))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								getDialog().cancel();
							}
						});
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("score", s);
	}
}
