package com.sysalio.lib.activity.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.sysalio.lib.R;

/**
 * Versions estàtiques dels ajudants de BasicActionBarActivity, per a qui no en té una.
 */
public class Util {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static void showToast(Context con, int id) {
		Toast.makeText(con, con.getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * La pàgina de la botiga d'aquesta aplicació.
	 */
	public static void goGooglePlayHttp(Activity act) {
		goGooglePlayHttp(act, act.getPackageName());
	}

	/**
	 * La pàgina de la botiga del paquet: l'enllaç market, o el web si cap aplicació no l'obre.
	 */
	public static void goGooglePlayHttp(Activity act, String pakage) {
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.getString(R.string.http_market) + pakage)));
		} catch (ActivityNotFoundException anfe) {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.getString(R.string.http_google_play) + pakage)));
		}
	}

	/**
	 * Wi-Fi, mòbil o la xarxa activa: qualsevol connectada dóna true.
	 */
	public static boolean isInternetConnected(Activity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] xarxes = { cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI),
				cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), cm.getActiveNetworkInfo() };
		for (NetworkInfo xarxa : xarxes) {
			if (xarxa != null && xarxa.isConnected()) {
				return true;
			}
		}
		return false;
	}

	public static void clearAllResources() {
		Runtime.getRuntime().gc();
	}
}
