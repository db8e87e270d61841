package com.sysalio.lib.activity.moregames;

import android.app.Activity;

import com.sysalio.lib.R;

import java.util.ArrayList;

/**
 * Fixed list of two bundled games, each built from string and drawable resources, used as the
 * offline content of the more-games screen.
 */
public class ArrayGames extends ArrayList<Game>{


	private static final long serialVersionUID = 1L;

	
	
	public ArrayGames(Activity act ) {
		super();

		Game game = new Game(act, R.string.appXifresLletres, R.drawable.ic_launcher_xifres, R.string.pakageXifres);
		this.add(game);
		
		Game numberAttack = new Game(act, R.string.appNumbersAtack, R.drawable.ic_launcher_numberatack, R.string.pakageNumberAtack);
		this.add(numberAttack);
		
	}

	public ArrayGames getGames() {
		return this;
	}
	
	public Game getRandomGame() {
		// Math.random() is in [0,1), so the index is 0..size-1; with size 2, 0.73 gives
		// floor(1.46) = 1.
		return this.get((int)Math.floor((Math.random() * this.size())));
	}

	
}
