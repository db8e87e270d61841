/*
 * Gathers a report about the app, the device and a throwable, and posts it as one pipe-separated
 * string on a background thread. Construction does all the work: fillSender copies the data, then
 * sendInformation sends it at once if a network is available, so creating a Sender is the whole
 * call. toString defines the report format and is exactly what gets posted.
 */
package com.sysalio.lib.activity.exception;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Sender {

	private String APPNAME;
	private String APPVERION;

	private String USER_ID;

	private String STACK_TRACE;
	private String CAUSE;
	private String NAME_CAUSE;
	private String ANDROID;

	private String DEVICE;
	private String DISPLAY;
	private String FINGERPRINT;
	private String HARDWARE;
	private String LABEL_ID;
	private String MANUFACTURER;
	private String MODEL;
	private String PRODUCT;

	private String isTryCatch;

	private Activity activity;

	/**
	 * isTryCatch is assigned after fillSender because fillSender sets it to "1"; this constructor
	 * overrides that with the caller's value, while the two-argument constructor keeps "1".
	 */
	public Sender(Activity act, Throwable throwable, String isTryCatch) {
		fillSender(act, throwable);
		this.isTryCatch = isTryCatch;
		sendInformation();
	}

	public Sender(Activity act, Throwable throwable) {
		fillSender(act, throwable);
		sendInformation();
	}

	private void fillSender(Activity act, Throwable throwable) {

		this.activity = act;
		this.APPNAME = act.getPackageName();
		try {
			PackageInfo pi = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
			this.APPVERION = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reuses the stored user id or makes a new random one, then saves it, so every later
		// report from this install carries the same id.
		this.USER_ID = Shared.getData(act, "USER_ID", UUID.randomUUID().toString());
		Shared.saveData(act, "USER_ID", this.USER_ID);
		this.ANDROID = Build.VERSION.RELEASE;

		this.DEVICE = Build.DEVICE;
		this.DISPLAY = Build.DISPLAY;
		this.FINGERPRINT = Build.FINGERPRINT;
		this.HARDWARE = Build.HARDWARE;
		this.LABEL_ID = Build.ID;
		this.MANUFACTURER = Build.MANUFACTURER;
		this.MODEL = Build.MODEL;
		this.PRODUCT = Build.PRODUCT;

		StackTraceElement[] stackTrace = throwable.getStackTrace();
		this.NAME_CAUSE = throwable.toString();
		String trace = "";
		for (int i = 0; i < stackTrace.length; ++i)
			trace += "    " + stackTrace[i].toString() + "\n";
		// The cause text starts with a single space, so without a cause this field is just " ".
		String cause = " ";
		throwable = throwable.getCause();
		if (throwable != null) {
			cause += throwable.toString() + "\n\n";
			stackTrace = throwable.getStackTrace();
			for (int j = 0; j < stackTrace.length; ++j)
				cause += "    " + stackTrace[j].toString() + "\n";
		}
		this.STACK_TRACE = trace;
		this.CAUSE = cause;
		this.isTryCatch = "1";
	}

	private void sendInformation() {
		// With no connection the report is dropped, not queued for later.
		if (Util.isInternetConnected(activity)) {

			// The request runs on a new thread because Android does not allow network calls on the
			// main thread.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String URL = "http://apps.example/APPS/EXCEPTION/send_exception.php";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						Logs.debug(Sender.this.toString());
						params.add(new BasicNameValuePair("exception", Sender.this.toString()));

						try {
							JSONParser.makeHttpRequest(URL, "POST", params);
						} catch (Exception ex) {
							Logs.info(ex);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Fields are joined by "|" in this fixed order with isTryCatch last; the stack trace and cause
	 * fields contain newlines.
	 */
	public String toString() {
		return new StringBuilder(APPNAME + "|").append(APPVERION + "|").append(USER_ID + "|").append(ANDROID + "|").append(DEVICE + "|").append(DISPLAY + "|")
				.append(FINGERPRINT + "|").append(HARDWARE + "|").append(LABEL_ID + "|").append(MANUFACTURER + "|").append(MODEL + "|").append(PRODUCT + "|")
				.append(NAME_CAUSE + "|").append(STACK_TRACE + "|").append(CAUSE + "|").append(isTryCatch).toString();

	}
}
