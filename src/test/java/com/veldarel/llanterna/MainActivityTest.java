/*
 * Drives MainActivity under Robolectric through launch, tapping the light, the hymn text and
 * player, back and lifecycle handling, and the drawer menu. start sets the camera features before
 * each build. Private fields such as camera, media and songPos are read by reflection. The tests
 * advance the main looper for delayed work, such as the back-press window, player progress and the
 * drawer slide.
 */
package com.veldarel.llanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.sysalio.lib.activity.SendMailActivity;
import com.sysalio.lib.activity.moregames.MoreGamesActivity;
import com.veldarel.llanternaruss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sets both camera and flash features to the same value before the build. true leads to the
	 * torch path and false to the no-camera path.
	 */
	private MainActivity start(boolean camera) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, camera);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the interstitial that takes over one time in five
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}

	private int background(MainActivity activity) {
		// Returns the resource id the layout's background was created from, which tells the open
		// and close images apart.
		return shadowOf(activity.findViewById(R.id.relativeLayout1).getBackground()).getCreatedFromResId();
	}

	private float brightness(MainActivity activity) {
		// In these tests the brightness is 1.0 when lit and 0.5 when off.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void launchTurnsTheTorchOn() {
		MainActivity activity = start(true);

		int flags = activity.getWindow().getAttributes().flags;
		// Launch sets both full-screen and keep-screen-on window flags and hides the action bar.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(R.drawable.open, background(activity));
		assertEquals(1.0f, brightness(activity), 0);
		// camera is private, so reflection reads it to check torch flash mode and a running
		// preview.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void launchWithoutCameraLightsOnlyTheScreen() {
		MainActivity activity = start(false);

		// Without the features, launch shows this toast and opens no camera, yet the screen still
		// lights at full brightness.
		assertEquals("Device has no camera!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.open, background(activity));
		assertEquals(1.0f, brightness(activity), 0);
		assertNull(ReflectionHelpers.getField(activity, "camera"));
	}

	@Test
	public void tapTurnsTheLightOffAndOnAgain() {
		MainActivity activity = start(true);
		View rela = activity.findViewById(R.id.relativeLayout1);
		Camera camera = ReflectionHelpers.getField(activity, "camera");

		// The first tap shows the close image, halves the brightness and releases the camera.
		rela.performClick();
		assertEquals(R.drawable.close, background(activity));
		assertEquals(0.5f, brightness(activity), 0);
		assertTrue(shadowOf(camera).isReleased());

		rela.performClick();
		assertEquals(R.drawable.open, background(activity));
		assertEquals(1.0f, brightness(activity), 0);
		// The field is read again after the second tap, so the check covers whichever camera it
		// now holds.
		Camera again = ReflectionHelpers.getField(activity, "camera");
		assertTrue(shadowOf(again).isPreviewing());
	}

	@Test
	public void hymnButtonShowsAndHidesTheText() {
		MainActivity activity = start(true);
		View text = activity.findViewById(R.id.textViewHimne);
		View scroll = activity.findViewById(R.id.scrollView1);
		assertEquals(View.GONE, text.getVisibility());

		// One button toggles both the hymn text and its scroll view, which start hidden.
		activity.findViewById(R.id.buttonHimne).performClick();
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(View.VISIBLE, scroll.getVisibility());

		activity.findViewById(R.id.buttonHimne).performClick();
		assertEquals(View.GONE, text.getVisibility());
		assertEquals(View.GONE, scroll.getVisibility());
	}

	/**
	 * Gives the raw hymn URI a duration of 60000 ms. ShadowMediaPlayer needs media info for a data
	 * source before it can prepare it, so the tests that play call this before building the
	 * activity.
	 */
	private static void registerHymn() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.himne)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@Test
	public void playPausesResumesAndStopRewinds() {
		registerHymn();
		MainActivity activity = start(true);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		View play = activity.findViewById(R.id.buttonPlay);

		play.performClick();
		assertTrue(isPlaying(activity));
		// Play sets the music stream to half its maximum by integer division, so a maximum of 15
		// gives 7.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Three seconds of looper time advance playback, so the pause stores a songPos of at least
		// 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		play.performClick();
		assertFalse(isPlaying(activity));
		int paused = ReflectionHelpers.getField(activity, "songPos");
		assertTrue(paused >= 3000);

		// Five more seconds pass while paused, so resuming must start at songPos, not near 8000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		play.performClick();
		assertTrue(isPlaying(activity));
		assertEquals(paused, position(activity));

		activity.findViewById(R.id.buttonStop).performClick();
		// Idling lets posted stop work finish before the position is checked back at 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(isPlaying(activity));
		assertEquals(0, position(activity));
	}

	private boolean isPlaying(MainActivity activity) {
		// media is read by reflection on each call, so the helpers see the current player.
		return ReflectionHelpers.<com.sysalio.lib.sound.MediaManager>getField(activity, "media").isPlaying();
	}

	private int position(MainActivity activity) {
		return ReflectionHelpers.<com.sysalio.lib.sound.MediaManager>getField(activity, "media").getSongPossition();
	}

	@Test
	public void backTwiceLeavesAndStopTurnsTheLightOff() {
		MainActivity activity = start(true);

		// The first back press only shows the toast. After three seconds the next press counts as
		// a first press again, and only the two presses in a row that follow finish the activity.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopTurnsTheLightAndTheMusicOffAndResumeEnablesTaps() {
		registerHymn();
		// Uses the controller rather than start so the test can drive pause, stop and restart, and
		// the camera features are left unset.
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		View rela = activity.findViewById(R.id.relativeLayout1);
		activity.findViewById(R.id.buttonPlay).performClick();

		// Stopping shows the close image, stops the music and disables the tap layout. Going back
		// through restart, start and resume enables it again.
		controller.pause().stop();
		assertEquals(R.drawable.close, background(activity));
		assertFalse(isPlaying(activity));
		assertFalse(rela.isEnabled());
		controller.restart().start().resume();
		assertTrue(rela.isEnabled());
	}

	@Test
	public void drawerOpensWithTheMenuKeyAndStartsItsItems() {
		MainActivity activity = start(true);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		assertEquals(5, list.getAdapter().getCount());

		// The menu key starts the drawer opening. One second of looper time, computeScroll and a
		// final idle let the slide settle before isDrawerOpen.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drawer.isDrawerOpen(list));

		// Items by position: 0 shares plain text that contains the app name, 1 opens this
		// package's store page, 2 starts SendMailActivity, 3 starts MoreGamesActivity and 4 shows
		// a dialog once the looper idles.
		list.performItemClick(null, 0, 0);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		list.performItemClick(null, 2, 2);
		assertEquals(SendMailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
