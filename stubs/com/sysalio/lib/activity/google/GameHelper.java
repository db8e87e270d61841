// Stand-in for the Play Games sign-in helper (a sign-in service, not rebuilt here): only the
// members GPGHelper calls. There is no sign-in service, so every answer is "not signed in".
package com.sysalio.lib.activity.google;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		listener.onSignInFailed();
	}

	public void onStop() {
	}

	public void onActivityResult(int request, int response, Intent data) {
		listener.onSignInFailed();
	}
}
