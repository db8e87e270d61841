/*
 * Typed get and save wrappers over the default SharedPreferences, which are fetched again on every
 * call. Each getter returns the caller's default when the key is absent. Each save commits
 * synchronously, so a value written here can be read on the very next call.
 */
package com.sysalio.lib.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Dades guardades de l'aplicació, a les SharedPreferences per defecte: les mateixes que escriu la
 * pantalla de configuració (SettingsActivity).
 */
public class Shared {

	private static SharedPreferences getShared(Context con) {
		return PreferenceManager.getDefaultSharedPreferences(con);
	}

	public static boolean getData(Context con, String key, boolean defecte) {
		return getShared(con).getBoolean(key, defecte);
	}

	public static String getData(Context con, String key, String defecte) {
		return getShared(con).getString(key, defecte);
	}

	public static int getData(Context con, String key, int defecte) {
		return getShared(con).getInt(key, defecte);
	}

	public static void saveData(Context con, String key, boolean valor) {
		// commit writes before returning, unlike apply.
		getShared(con).edit().putBoolean(key, valor).commit();
	}

	public static void saveData(Context con, String key, String valor) {
		getShared(con).edit().putString(key, valor).commit();
	}

	public static void saveData(Context con, String key, int valor) {
		getShared(con).edit().putInt(key, valor).commit();
	}
}
