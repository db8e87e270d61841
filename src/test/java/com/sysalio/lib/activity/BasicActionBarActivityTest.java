/*
 * Robolectric tests for the shared activity helpers, run through SendMailActivity. They cover the
 * action bar title and background, top-toast gravity, vibration, the connectivity check, the
 * press-scale effect and the double back press to close.
 */
package com.sysalio.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.sysalio.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BasicActionBarActivityTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets a freshly set-up
	 * activity.
	 */
	private final SendMailActivity activity = Robolectric.buildActivity(SendMailActivity.class).setup().get();

	@Test
	public void actionBarToastsAndVibration() {
		activity.actionBar("Top 10");
		assertEquals("Top 10", activity.getSupportActionBar().getTitle());
		View container = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		// The container keeps its background in a private field, so reflection is used to read
		// which drawable resource it was created from.
		android.graphics.drawable.Drawable background = ReflectionHelpers.getField(container, "mBackground");
		assertEquals(R.drawable.header_shape, shadowOf(background).getCreatedFromResId());

		activity.showToastTop("amunt");
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

		activity.vibrate(100);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		assertTrue(activity.isInternetConnected());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With every network and the active one removed, the connectivity check is expected to
		// report offline.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(activity.isInternetConnected());
	}

	@Test
	public void pressEffectShrinksTheViewUntilReleased() {
		View button = activity.findViewById(R.id.buttonSendMails);
		activity.buttonClickEffect(R.id.buttonSendMails);
		long now = SystemClock.uptimeMillis();

		// ACTION_DOWN is expected to scale the view to 0.95, and ACTION_UP to return it to full
		// size.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0.95f, button.getScaleX(), 0.001);
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(1f, button.getScaleY(), 0.001);
	}

	@Test
	public void backTwiceWhenAskedAndExit() {
		activity.doubleBackPressToClose();
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		SendMailActivity other = Robolectric.buildActivity(SendMailActivity.class).setup().get();
		other.doubleBackPressToClose();
		other.onBackPressed();
		// Advancing the main looper three seconds lets the first press expire, so the next press
		// counts as a new first press and does not finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		other.onBackPressed();
		assertFalse(other.isFinishing());
		// exit finishes the activity whatever the back-press state.
		other.exit();
		assertTrue(other.isFinishing());
	}
}
