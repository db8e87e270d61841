/*
 * Serializable holder for one saved result, with no logic of its own. It holds who played, the
 * points, the time, a game number, when it was played, and two free-text fields.
 */
package com.sysalio.lib.activity.score;

import java.io.Serializable;

/**
 * Una puntuació guardada per ScoreManager.
 */
public class Score implements Serializable {

	private int id;
	private String playerName;
	private int time;
	private int points;
	/**
	 * The tests show ScoreManager keeping a separate top-ten list for each value, through
	 * getTopScores(game).
	 */
	private int game;
	/**
	 * Milliseconds since the epoch; Calendari turns it into dd/MM/yyyy text.
	 */
	private long date;
	private String datagame;
	private String result;

	public void setId(int id) {
		this.id = id;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getDatagame() {
		return datagame;
	}

	public void setDatagame(String datagame) {
		this.datagame = datagame;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
