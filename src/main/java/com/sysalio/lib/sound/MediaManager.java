/*
 * Plays one raw resource on the music stream and sets that stream's system volume. addSong creates
 * the player. stop releases the player and clears the field, so the next play builds a fresh
 * player for the same song, which starts from the beginning.
 */
package com.sysalio.lib.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Reprodueix una cançó de res/raw pel canal de música.
 */
public class MediaManager {

	private Context context;
	private AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	private int song;

	public MediaManager(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSong(int rawId) {
		song = rawId;
		mediaPlayer = MediaPlayer.create(context, song);
	}

	/**
	 * Després d'stop() la cançó torna a començar.
	 */
	public void play() {
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, song);
		}
		mediaPlayer.start();
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * Posició en ms.
	 */
	public int getSongPossition() {
		// Needs a live player, that is, addSong or play called since the last stop.
		return mediaPlayer.getCurrentPosition();
	}

	public void setSongPossition(int milis) {
		mediaPlayer.seekTo(milis);
	}

	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		// Flag 0 changes the volume without showing any UI or playing a sound. The volume runs
		// from 0 to getMaxVolume().
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
