/*
 * Keeps scores in a local SQLite table and ranks them by points, optionally within one game mode.
 * addScore inserts a row and then trims that mode back to its best MAX_RANKING rows. getTopScores
 * reads the rows back best first. tryToTop10 works out where a score would place and, if it fits,
 * builds a DialogTop10 after a delay. The database methods open and close their own handle and log
 * any exception instead of throwing it.
 */
package com.sysalio.lib.activity.score;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;

import java.util.ArrayList;

public class ScoreManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "score.db";
	private static final int DATABASE_VERSION = 2;

	private static final String TABLE_SCORE = "score";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_TIME = "time";
	private static final String KEY_POINTS = "points";
	private static final String KEY_GAME_MODE = "game";
	private static final String KEY_DATE = "date";
	private static final String KEY_DATA_GAME = "datagame";
	private static final String KEY_RESULT = "result";
	public static final int MAX_RANKING = 10;

	/**
	 * Uses the same key string as SettingsActivity.SHARED_USER_NAME.
	 */
	private static final String SHARED_LAST_NAME = "prefusername";
	/**
	 * Both fields are static and so shared by every instance: score is the entry handed to
	 * DialogTop10, and newScorePosition is its 1-based rank.
	 */
	public static Score score;
	public static int newScorePosition;

	private Activity activity;

	public ScoreManager(Activity activity) {
		super(activity.getApplicationContext(), DATABASE_NAME, null,
				DATABASE_VERSION);
		this.activity = activity;
		
		// 11, one past the last rank, means the score has no place until tryToTop10 finds one, and
		// every new instance resets it.
		newScorePosition = MAX_RANKING + 1;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_SCORES_TABLE = "CREATE TABLE " + TABLE_SCORE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME
				+ " TEXT," + KEY_TIME + " INTEGER, " + KEY_POINTS + " INTEGER, "
				+ KEY_GAME_MODE + " INTEGER," + KEY_DATE + " LONG,"
				+ KEY_DATA_GAME + " TEXT, " + KEY_RESULT + " TEXT)";
		db.execSQL(CREATE_SCORES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so stored scores do not
		// survive an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);
		onCreate(db);
	}

	public void addScore(Score score) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			if (score.getPlayerName() == null) {
				score.setPlayerName("CPU");
			}
			values.put(KEY_NAME, score.getPlayerName());

			saveName(activity, score.getPlayerName());

			values.put(KEY_TIME, score.getTime());
			values.put(KEY_POINTS, score.getPoints());
			values.put(KEY_GAME_MODE, score.getGame());
			// The row's date is the time of insertion; the Score's own date is not read here.
			values.put(KEY_DATE, System.currentTimeMillis());
			values.put(KEY_DATA_GAME, score.getDatagame());
			values.put(KEY_RESULT, score.getResult());
			db.insert(TABLE_SCORE, null, values);
			db.close(); // Closing database connection
			// Trimming runs after the insert so that the new row competes for a place, and it
			// opens the database again because the handle above was just closed.
			cleanWorstResults(score.getGame());
			
		} catch (Exception e) {
			Logs.error("addscore", e);
		}
	}

	private static void saveName(Context con, String name) {
		Shared.saveData(con, SHARED_LAST_NAME, name);
	}

	public static String getLastName(Context con) {
		return Shared.getData(con, SHARED_LAST_NAME, "You name");
	}

	public ArrayList<Score> getTopScores() {
		return getTopScores(-1);
	}

	public ArrayList<Score> getTopScores(int game) {
		ArrayList<Score> scoreList = new ArrayList<Score>();
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_SCORE;

			// A negative game, as passed by the no-argument overload, leaves out the mode filter.
			if (game >= 0) {
				selectQuery += " WHERE " + KEY_GAME_MODE + " = " + game;
			}

			// LIMIT 0, 10 skips no rows and takes ten, so the list holds at most MAX_RANKING rows.
			selectQuery += " ORDER BY " + KEY_POINTS + " DESC LIMIT 0, "
					+ MAX_RANKING;

			Logs.info(selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// add array --> List
			if (cursor.moveToFirst()) {
				do {
					Score score = new Score();
					// Numeric columns are read as strings and parsed; if parsing throws, the catch
					// logs it and returns the rows added so far.
					score.setId(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(KEY_ID))));
					score.setPlayerName(cursor.getString(cursor
							.getColumnIndex(KEY_NAME)));
					score.setTime(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(KEY_TIME))));
					score.setPoints(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(KEY_POINTS))));
					score.setGame(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(KEY_GAME_MODE))));
					score.setDate(cursor.getLong(cursor
							.getColumnIndex(KEY_DATE)));
					score.setResult(cursor.getString(cursor
							.getColumnIndex(KEY_RESULT)));
					score.setDatagame(cursor.getString(cursor
							.getColumnIndex(KEY_DATA_GAME)));
					scoreList.add(score);
				} while (cursor.moveToNext());

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Logs.error("get all scores", e);
		}
		return scoreList;
	}

	public void tryToTop10(final Score score) {
		boolean isTop10 = false;

		try {
			// Scores of zero or less never rank.
			if (score.getPoints() > 0) {
				String countQuery = "SELECT * " + " FROM " + TABLE_SCORE
						+ " WHERE " + KEY_POINTS + " > " + score.getPoints();
				if (score.getGame() >= 0) {
					countQuery += " AND " + KEY_GAME_MODE + " = "
							+ score.getGame();
				}

				SQLiteDatabase db = this.getReadableDatabase();
				Cursor cursor = db.rawQuery(countQuery, null);
				// Only rows with strictly more points count as places ahead, so a tie shares the
				// higher place. With 3 better rows posicio is 3 and the rank is 4; with 10 or
				// more, the score falls outside the top ten.
				int posicio = cursor.getCount();

				Logs.warn("POS ranking " + posicio);

				if (posicio <= (MAX_RANKING - 1)) {
					newScorePosition = posicio + 1;
					isTop10 = true;
				}

				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			Logs.error("istop 10", e);
		}

		if (isTop10) {
			// Handler() binds to the calling thread's Looper, so this call needs a thread that has
			// one, such as the UI thread; the dialog is built 1200 ms later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ScoreManager.score = score;
					new DialogTop10(activity);
				}
			}, 1200);
		}
	}

	private void cleanWorstResults(int game) {
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_SCORE;

			if (game >= 0) {
				selectQuery += " WHERE " + KEY_GAME_MODE + " = " + game;
			}

			// LIMIT 10, 1000 skips the best ten and returns up to 1000 rows after them, and the
			// loop below deletes each of those rows.
			selectQuery += " ORDER BY " + KEY_POINTS + " DESC LIMIT "
					+ MAX_RANKING + ", 1000";

			Logs.info(selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// delete every score ranked below the top entries
			if (cursor.moveToFirst()) {
				do {

					String id = String.valueOf(cursor.getInt(cursor
							.getColumnIndex(KEY_ID)));

					db.delete(TABLE_SCORE, KEY_ID + " = ?", new String[] { id });

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
		} catch (Exception e) {
			Logs.error("clean wors result", e);
		}
	}
}
