package com.sysalio.lib.activity.moregames;

import android.app.Activity;

/**
 * Un joc de la llista: els de l'aplicació porten la foto com a recurs, els descarregats com a URL.
 */
public class Game {

	private String name;
	private int photo;
	private String photoString;
	private String pakage;

	public Game(Activity act, int nameRes, int photoRes, int packageRes) {
		this.name = act.getString(nameRes);
		this.photo = photoRes;
		this.pakage = act.getString(packageRes);
	}

	public Game(String name, String photoString, String pakage) {
		this.name = name;
		this.photoString = photoString;
		this.pakage = pakage;
	}

	public String getName() {
		return name;
	}

	public int getPhoto() {
		return photo;
	}

	/**
	 * Null per als jocs de l'aplicació.
	 */
	public String getPhotoString() {
		return photoString;
	}

	public String getPakage() {
		return pakage;
	}
}
