/*
 * Keeps one shared wrapper around a GameHelper, forwarding lifecycle calls to it and passing
 * sign-in results on to an optional listener. Each result tells the listener whether it came from
 * the automatic sign-in attempted on start or from a later attempt.
 */
package com.sysalio.lib.activity.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GPGHelper {

	private static final String TAG = "GPGHelper";

	public GameHelper gameHelper;

	public static GPGHelper instance = null;
	private GPGListener gpgListener = null;

	/**
	 * True from onStart until the next sign-in result; both callbacks clear it after notifying the
	 * listener.
	 */
	private boolean isAutoSignIn = true;

	private GPGHelper(Activity activity) {
		gameHelper = new GameHelper(activity, 3);

		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
			@Override
			public void onSignInSucceeded() {
				Log.d(TAG, "onSignInSucceeded");
				if (gpgListener != null) {
					gpgListener.onSignInSuccess(isAutoSignIn);
				}
				isAutoSignIn = false;
			}

			@Override
			public void onSignInFailed() {
				Log.d(TAG, "onSignInFailed");
				if (gpgListener != null) {
					gpgListener.onSignInFailure(isAutoSignIn);
				}
				isAutoSignIn = false;
			}
		};

		gameHelper.setup(gameHelperListener);

	}

	/**
	 * Only the first call's activity is used; later calls return the same instance and ignore
	 * their argument.
	 */
	public static GPGHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new GPGHelper(activity);
		}
		return instance;
	}

	public void stop() {
		if (gameHelper != null) {
			gameHelper.onStop();
		}
	}

	public void onStart(Activity activity) {
		if (gameHelper != null) {
			isAutoSignIn = true;
			gameHelper.onStart(activity);
		}
	}

	public void onActivityResult(int request, int response, Intent intent) {
		if (gameHelper != null) {
			gameHelper.onActivityResult(request, response, intent);
		}
	}

	public void setGPGListener(GPGListener gpgListener) {
		this.gpgListener = gpgListener;
	}

	public interface GPGListener {

		public void onSignInFailure(boolean isAutoSignIn);

		public void onSignInSuccess(boolean isAutoSignIn);
	}
}
