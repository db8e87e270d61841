/*
 * Builds the navigation drawer's menu entries and runs the action for the entry the user taps. The
 * list order built by fillArrayListDrawer (share, rate, mail, more games, about) is what the
 * position numbers in selectItem's switch assume, so reordering or inserting an entry in one needs
 * the same change in the other. Sharing sends a plain-text intent that links to this app's store
 * page.
 */
package com.sysalio.lib.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.SendMailActivity;
import com.sysalio.lib.activity.dialog.DialogAbout;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.activity.moregames.MoreGamesActivity;

import java.util.ArrayList;

public class DrawerOptions {

	public static ArrayList<Drawer> fillArrayListDrawer(Activity act) {

		ArrayList<Drawer> arrayListDrawer = new ArrayList<Drawer>();

		// Titles come from the menu_list string array, and index 2 is skipped, so list position 2
		// takes title 3; the array must hold at least six items.
		String[] menuTitles = act.getResources().getStringArray(R.array.menu_list);
		Drawer share = new Drawer(menuTitles[0], R.drawable.share);
		arrayListDrawer.add(share);

		Drawer rate = new Drawer(menuTitles[1], R.drawable.ic_action_star);
		arrayListDrawer.add(rate);

		Drawer sendMail = new Drawer(menuTitles[3], R.drawable.ic_action_unread);
		arrayListDrawer.add(sendMail);

		Drawer moreGames = new Drawer(menuTitles[4], R.drawable.ic_play_games_badge_white);
		arrayListDrawer.add(moreGames);

		Drawer about = new Drawer(menuTitles[5], R.drawable.ic_action_about);
		arrayListDrawer.add(about);

		return arrayListDrawer;
	}

	public static void selectItem(FragmentActivity act, int position) {

		// Positions outside 0..4 fall to the default case and do nothing.
		switch (position) {
		case 0:
			act.startActivity(getDefaultIntent(act));
			break;
		case 1:
			Util.goGooglePlayHttp(act);
			break;
		case 2:
			act.startActivity(new Intent(act, SendMailActivity.class));
			break;
		case 3:
			act.startActivity(new Intent(act, MoreGamesActivity.class));
			break;
		case 4:
			DialogAbout about = new DialogAbout();
			about.show(act.getSupportFragmentManager(), "DialogAbout");
			break;
		default:
			break;
		}
	}

	private static Intent getDefaultIntent(Activity act) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The body is the app name, a space, then the store link prefix followed by this package
		// name, so the link always points at the running app.
		String shareBody = new StringBuilder(act.getString(R.string.app_name) + " ").append(act.getString(R.string.http_google_play) + act.getPackageName()).toString();
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder(act.getString(R.string.download) + " ").append(act.getString(R.string.app_name)).toString());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		return sharingIntent;
	}
}
