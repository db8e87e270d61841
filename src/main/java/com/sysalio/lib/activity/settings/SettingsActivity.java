/*
 * Builds a preference screen from myapppreferences, plus static helpers that read the user name,
 * sound and difficulty settings. On creation it goes fullscreen and loads the preference XML. It
 * then binds the name and difficulty summaries so each one shows its current value, and shows an
 * interstitial ad. The getters read through Shared with a fallback value for each key. The
 * is-helpers compare the stored difficulty with the codes 1, 2 and 3.
 */
package com.sysalio.lib.activity.settings;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.admob.AdMob;
import com.sysalio.lib.helpers.Shared;

public class SettingsActivity extends PreferenceActivity {

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		addPreferencesFromResource(R.xml.myapppreferences);

		bindPreferenceSummaryToValue(findPreference(SHARED_USER_NAME));
		bindPreferenceSummaryToValue(findPreference(SHARED_DIFICULT));

		AdMob.showAdmobFullAlways(this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID");

		
		// The action bar is styled, titled and given an up arrow only when Util.hasHoneycomb()
		// holds; its home click is handled in onOptionsItemSelected.
		if(Util.hasHoneycomb()){
			ActionBar actionBar = getActionBar();
			actionBar.setBackgroundDrawable(getResources().getDrawable(		R.drawable.header_shape));
			actionBar.setTitle(R.string.config);	
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Every bound preference shares this listener. A list preference shows the label of the entry
	 * whose value matches, or no summary when none matches (index -1); any other preference shows
	 * the raw value. Returning true lets the new value be saved.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);

				preference
						.setSummary(index >= 0 ? listPreference.getEntries()[index]
								: null);

			} else {
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	/**
	 * Calling the listener once with the stored value, or an empty string when there is none,
	 * fills in the summary when the screen opens, before any change happens.
	 */
	private static void bindPreferenceSummaryToValue(Preference preference) {
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		sBindPreferenceSummaryToValueListener
				.onPreferenceChange(
						preference,
						PreferenceManager.getDefaultSharedPreferences(
								preference.getContext()).getString(
								preference.getKey(), ""));
	}

	/**
	 * These are the key strings of the stored settings; difficulty is kept as a string code, not
	 * as a number.
	 */
	public static final String SHARED_SOUND = "prefsound";

	public static final String SHARED_USER_NAME = "prefusername";
	public static final String SHARED_DIFICULT = "prefdificult";

	public static final String DIFICULT_EASY = "1";
	public static final String DIFICULT_MEDIUM = "2";
	public static final String DIFICULT_HARD = "3";

	/**
	 * Writes explicit values: the name from the your_name resource when the stored one is empty,
	 * and sound and difficulty when they read as true and medium, which are also their fallback
	 * values.
	 */
	public static void putDefoultValues(Activity activity) {
		if (getUserName(activity).equals("")) {
			Shared.saveData(activity, SHARED_USER_NAME,
					activity.getString(R.string.your_name));
		}

		if (getSound(activity) == true) {
			Shared.saveData(activity, SHARED_SOUND, true);
		}

		if (getDificulty(activity).equals(DIFICULT_MEDIUM)) {
			Shared.saveData(activity, SHARED_DIFICULT, DIFICULT_MEDIUM);
		}
	}

	public static String getUserName(Activity activity) {
		return Shared.getData(activity, SHARED_USER_NAME, "");
	}

	public static boolean getSound(Activity activity) {
		return Shared.getData(activity, SHARED_SOUND, true);
	}

	public static String getDificulty(Activity activity) {
		return Shared.getData(activity, SHARED_DIFICULT, DIFICULT_MEDIUM);
	}

	public static boolean isEasy(Activity activity) {
		return getDificulty(activity).equals(DIFICULT_EASY) ? true : false;
	}

	public static boolean isMedium(Activity activity) {
		return getDificulty(activity).equals(DIFICULT_MEDIUM) ? true : false;
	}

	public static boolean isHard(Activity activity) {
		return getDificulty(activity).equals(DIFICULT_HARD) ? true : false;
	}

	/* Actionbar home button to finish() */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
	    switch (menuItem.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(menuItem);
	    }
	}
}
