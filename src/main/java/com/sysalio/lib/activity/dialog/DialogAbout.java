/*
 * Builds the about dialog: onCreateDialog inflates the dialog layout, binds its views, fills them
 * through loadAbout, makes the icon open a web link, and wraps everything in an AlertDialog with a
 * single button that closes it. The views must be bound before loadAbout runs, because it writes
 * to them.
 */
package com.sysalio.lib.activity.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalio.lib.R;
import com.sysalio.lib.helpers.Logs;

@SuppressLint("ValidFragment")
public class DialogAbout extends DialogFragment {

	private TextView mAboutText;
	private TextView mVersionText;
	private TextView mAppNameText;
	private ImageView mIconView;
	private View view;
	/**
	 * Static, so it is shared by every instance; it must be set before the dialog is created,
	 * because loadAbout reads it only then, and when true it replaces the developer name.
	 */
	public static boolean ISVEDAC = false;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater factory = LayoutInflater.from(getActivity());
		view = factory.inflate(R.layout.dialog_about, null);
		mAboutText = (TextView) view.findViewById(android.R.id.text2);
		mVersionText = (TextView) view.findViewById(android.R.id.text1);
		mAppNameText = (TextView) view.findViewById(R.id.title2);
		mIconView = (ImageView) view.findViewById(android.R.id.icon);
		mIconView.setBackgroundResource(R.drawable.ic_launcher);

		// On API level 11 or lower, the three text views are forced to white.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB){
			mAboutText.setTextColor(Color.WHITE);
			mVersionText.setTextColor(Color.WHITE);
			mAppNameText.setTextColor(Color.WHITE);
		}
		loadAbout();

		mIconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.http_sysalio_facebook)));
				startActivity(browserIntent);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.about))
		.setView(view)
		.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();	
	}

	private void loadAbout() {
		PackageInfo pi = null;
		try {
			pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logs.error("loadAbout()",e);
		}
		mAppNameText.setText(getString(R.string.app_name));
		// If the package lookup failed, the literal text null is shown instead of a version.
		mVersionText.setText(getString(R.string.version)+" "+(pi!=null? pi.versionName : "null"));
		String developed = "<b>"+getActivity().getString(R.string.developed_by)+"</b>";
		String name = getActivity().getString(R.string.sysalio);
		if(ISVEDAC){
			name = "VELDAREL";
		}
		// Bold label, line break, then the name, rendered from HTML.
		String s = developed+"<br/>"+name;
		mAboutText.setText(Html.fromHtml(s));
	}
}
