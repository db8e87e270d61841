/*
 * Robolectric tests for the score flow. They cover storing a top-ten score under the name typed
 * into DialogTop10 and keeping only the best ten for each game number. They also cover the
 * high-score list and its detail dialog surviving a recreate.
 */
package com.sysalio.lib.activity.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalio.lib.R;
import com.sysalio.lib.java.Calendari;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	private HighScoresListActivity screen() {
		return Robolectric.buildActivity(HighScoresListActivity.class).setup().get();
	}

	private static Score score(String name, int points, int game) {
		Score score = new Score();
		score.setPlayerName(name);
		score.setPoints(points);
		score.setGame(game);
		return score;
	}

	private AlertDialog tryToTop10(ScoreManager manager, Score score) {
		// Resetting first makes a null result mean this call showed no dialog; the 1200 ms idle
		// lets a delayed dialog appear.
		ShadowAlertDialog.reset();
		manager.tryToTop10(score);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void rankingScoreIsStoredUnderTheTypedName() {
		HighScoresListActivity activity = screen();
		ScoreManager manager = new ScoreManager(activity);
		manager.addScore(score("Anna", 80, 0));

		// Anna's 80 ranks above the new 50, so the expected position is 2, and the name field
		// starts with the last name used.
		AlertDialog dialog = tryToTop10(manager, score(null, 50, 0));
		assertEquals(2, ScoreManager.newScorePosition);
		assertEquals("Punts: 50", shadowOf(dialog).getMessage().toString());
		EditText name = (EditText) shadowOf(dialog).getView();
		assertEquals("Anna", name.getText().toString());
		name.setText("Pere");
		// OK names the static ScoreManager.score after the edit text and adds it; the remembered
		// last name then becomes the typed one.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList<Score> top = manager.getTopScores(0);
		assertEquals("Pere", top.get(1).getPlayerName());
		assertEquals(50, top.get(1).getPoints());
		assertEquals("Pere", ScoreManager.getLastName(activity));
	}

	@Test
	public void onlyTheBestTenOfEachModeCount() {
		ScoreManager manager = new ScoreManager(screen());
		// Eleven scores, 100 to 110, for game 1; only 101 to 110 are expected to be kept.
		for (int points = 100; points <= 110; points++) {
			manager.addScore(score("Joan", points, 1));
		}
		manager.addScore(score("Marc", 5, 2));

		ArrayList<Score> best = manager.getTopScores(1);
		assertEquals(10, best.size());
		assertEquals(110, best.get(0).getPoints());
		assertEquals(101, best.get(9).getPoints());
		assertEquals(1, manager.getTopScores(2).size());
		// 100 is below the lowest kept score, 101, so no dialog is shown.
		assertNull(tryToTop10(manager, score("Joan", 100, 1)));
		// Zero points in game 3, which has no scores yet, get no dialog either; the stored
		// position afterwards is 11.
		assertNull(tryToTop10(manager, score("Joan", 0, 3)));
		assertEquals(1, ScoreManager.newScorePosition - 10);
		// Game 2 holds a single score, so even a lower 4 still enters its top ten.
		assertTrue(tryToTop10(manager, score("Marc", 4, 2)).isShowing());
	}

	@Test
	public void listShowsTheBestFirstAndTheTappedScore() {
		ScoreManager manager = new ScoreManager(screen());
		Score timed = score("Laia", 30, 0);
		// A time is set so that the detail dialog includes its Temps section.
		timed.setTime(42);
		manager.addScore(timed);
		manager.addScore(score("Pau", 70, 1));

		ActivityController<HighScoresListActivity> controller = Robolectric.buildActivity(HighScoresListActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listviewScores);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) first.findViewById(R.id.textView_scorePos)).getText().toString());
		assertEquals("Pau", ((TextView) first.findViewById(R.id.textView_scoreName)).getText().toString());
		assertEquals("70", ((TextView) first.findViewById(R.id.textView_scorePoints)).getText().toString());

		// Row 1 is Laia's 30, below Pau's 70. Tapping it stores that score in the static field and
		// shows its details.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		// The expected date goes through Calendari so it matches the dialog's dd/MM/yyyy text.
		String date = new Calendari(HighScoresListActivity.score.getDate()).getString();
		assertEquals("Laia", shadowOf(info).getTitle().toString());
		assertEquals("Punts\n30\n\nData\n" + date + "\n\nTemps\n42", shadowOf(info).getMessage().toString());

		// The process is killed with the dialog open: the static score is gone when the fragment
		// manager restores the dialog.
		HighScoresListActivity.score = null;
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The restored dialog must still show Laia even though the static field was cleared.
		assertEquals("Laia", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		HighScoresListActivity activity = controller.get();
		// The exit button finishes the screen.
		activity.findViewById(R.id.buttonExit).performClick();
		assertTrue(activity.isFinishing());
	}
}
