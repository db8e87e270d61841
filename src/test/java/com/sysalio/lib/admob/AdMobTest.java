/*
 * Exercises the ad layer under Robolectric, where a network ad load only ever answers no fill, so
 * in-house promotions for the names in games show instead. Each test launches MainActivity and
 * advances the main looper so that posted answers and delayed steps run, then checks the views or
 * the next started activity. The banner test calls AdMobSmall's listener methods directly. The
 * full-screen test follows the started intent into SysalioAdsFullActivity. The last test stores a
 * flag in Shared before launch so that no ads appear.
 */
package com.sysalio.lib.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.sysalio.lib.R;
import com.sysalio.lib.helpers.Shared;
import com.veldarel.llanterna.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

	/**
	 * The in-house ads may show either name, so tests check only membership and map the shown name
	 * to its store package with pakage.
	 */
	private final List<String> games = Arrays.asList("Xifres i Lletres", "Numbers Atack");

	@Test
	public void inHouseBannerTakesTheContainer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One second of looper time lets posted work, such as the ad view's no-fill answer, run
		// before the container is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Clears activities started at launch, so the next one read is the one the click opens.
		shadowOf(activity).clearNextStartedActivities();

		ViewGroup ad = (ViewGroup) activity.findViewById(R.id.ad);
		assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
		String name = ((TextView) ad.findViewById(R.id.textViewAdd)).getText().toString();
		assertTrue(games.contains(name));
		ad.getChildAt(1).performClick();
		assertEquals("market://details?id=" + pakage(activity, name), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Only the first name maps to pakageXifres and every other name maps to pakageNumberAtack, so
	 * callers check membership first.
	 */
	private String pakage(Activity activity, String name) {
		return activity.getString(name.equals(games.get(0)) ? R.string.pakageXifres : R.string.pakageNumberAtack);
	}

	@Test
	public void bannerRefreshKeepsOneInHouseAdUntilALoad() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		AdMobSmall banner = new AdMobSmall(activity, layout, AdMob.MY_ADMOB_ID, 0);
		// Idling delivers the banner's no-fill, after which the layout holds two children.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, layout.getChildCount());

		// A further no fill leaves the count at two, so a retry does not add another in-house ad.
		banner.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals(2, layout.getChildCount());
		// After a successful load and a looper pass, the layout keeps only one child, and it is
		// visible.
		banner.onAdLoaded();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layout.getChildCount());
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
	}

	@Test
	public void fullScreenAdTakesOverAndCloses() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		AdMob.showAdmobFullAlways(main, AdMob.MY_ADMOB_FULL_ID);
		// After the looper runs, the no-fill answer has led to starting the in-house full-screen
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SysalioAdsFullActivity.class.getName(), intent.getComponent().getClassName());

		// The activity is built from the captured intent, so it receives whatever that intent
		// carries.
		SysalioAdsFullActivity full = Robolectric.buildActivity(SysalioAdsFullActivity.class, intent).setup().get();
		String name = ((TextView) full.findViewById(R.id.textView1)).getText().toString();
		assertTrue(games.contains(name));
		full.findViewById(R.id.buttonDownload2).performClick();
		assertEquals("market://details?id=" + pakage(full, name), shadowOf(full).getNextStartedActivity().getDataString());
		full.findViewById(R.id.buttonClose).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void storedFlagTurnsAdsOff() {
		// The value is written under this key in the application's Shared data before MainActivity
		// is built, so the launch reads it.
		Shared.saveData(RuntimeEnvironment.getApplication(), "92E1007F8CA6DBE6FC277797F50BA691", false);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AdMob.showAdmobFullAlways(activity, AdMob.MY_ADMOB_FULL_ID);
		// Two seconds of looper time give any delayed ad step the chance to run before the checks
		// below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertFalse(AdMob.IS_ADMOB);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad)).getChildCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
