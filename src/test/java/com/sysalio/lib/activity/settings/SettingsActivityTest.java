/*
 * Checks the settings screen and its static helpers under Robolectric. The first test stores a
 * user name and the hard level through Shared before building SettingsActivity, so the summaries
 * it reads come from those values. It then changes the difficulty list and the sound box and reads
 * the result back through isEasy, isHard and getSound. The second test calls putDefoultValues on a
 * plain Activity and checks each default.
 */
package com.sysalio.lib.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;

import com.sysalio.lib.R;
import com.sysalio.lib.helpers.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	@SuppressWarnings("deprecation")
	public void screenShowsAndStoresTheSettings() {
		// A bare Activity serves only as a Context for Shared, and the values must be written
		// before SettingsActivity is built, because the summaries are checked right after setup.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		Shared.saveData(context, SettingsActivity.SHARED_USER_NAME, "Marta");
		Shared.saveData(context, SettingsActivity.SHARED_DIFICULT, SettingsActivity.DIFICULT_HARD);
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		assertEquals(activity.getString(R.string.config), activity.getActionBar().getTitle());
		Preference name = activity.findPreference(SettingsActivity.SHARED_USER_NAME);
		Preference dificult = activity.findPreference(SettingsActivity.SHARED_DIFICULT);
		assertEquals("Marta", name.getSummary());
		assertEquals("Difícil", dificult.getSummary());
		assertTrue(SettingsActivity.isHard(activity));

		// what the list's dialog does on a choice
		assertTrue(dificult.getOnPreferenceChangeListener().onPreferenceChange(dificult, SettingsActivity.DIFICULT_EASY));
		((android.preference.ListPreference) dificult).setValue(SettingsActivity.DIFICULT_EASY);
		// A true from the listener lets the change through, and setValue then persists it, as a
		// dialog choice would, so the summary and the static checks see the new level.
		assertEquals("Fàcil", dificult.getSummary());
		assertTrue(SettingsActivity.isEasy(activity));
		assertFalse(SettingsActivity.isHard(activity));

		((android.preference.CheckBoxPreference) activity.findPreference(SettingsActivity.SHARED_SOUND)).setChecked(false);
		// Unchecking the box persists false, and getSound reads that stored value.
		assertFalse(SettingsActivity.getSound(activity));
	}

	@Test
	public void defaultsAreStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		SettingsActivity.putDefoultValues(activity);

		assertEquals(activity.getString(R.string.your_name), SettingsActivity.getUserName(activity));
		// The difficulty is compared as the raw stored string, with an empty default, so a missing
		// key fails the comparison.
		assertEquals(SettingsActivity.DIFICULT_MEDIUM, Shared.getData(activity, SettingsActivity.SHARED_DIFICULT, ""));
		assertTrue(SettingsActivity.isMedium(activity));
		assertTrue(SettingsActivity.getSound(activity));
	}
}
