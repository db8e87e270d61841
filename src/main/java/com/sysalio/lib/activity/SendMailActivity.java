/*
 * Shows a text field for a bug report. When onClick receives the send button, it builds an email
 * intent whose body holds the app version and device build details, a separator with the app name,
 * and the typed text, then lets the user pick a mail app. The layout is set in onCreate before the
 * field is looked up, and the send path reads that field.
 */
package com.sysalio.lib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sysalio.lib.R;
import com.sysalio.lib.helpers.Logs;

/**
 * This activity is used to send a bug report with device details to the developer of the application.
 */
public class SendMailActivity extends BasicActionBarActivity {

	EditText editTextSendMAil; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mail);
		editTextSendMAil = (EditText)findViewById(R.id.editTextSendMAil);
		actionBar(getString(R.string.send_mail));
		hideToolBar();
	}
	
	/**
	 * Required by the base class; there is nothing to set up here, and clickListener is likewise
	 * empty.
	 */
	@Override
	public void initVariables() {
		
	}

	@Override
	public void clickListener() {
		
	}

	@Override
	public void onClick(View v) {
		if(R.id.buttonSendMails == v.getId()){
			sendMail();
		}
	}

	private void sendMail() {
		Intent i = new Intent(Intent.ACTION_SEND); 
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Game bugs");
		// Body order: device report, five blank lines, the app name between dashes, then the
		// user's text.
		i.putExtra(Intent.EXTRA_TEXT, myBodyText()+"\n\n\n\n\n---- "+getString(R.string.app_name)+" ----\n\n\n"+editTextSendMAil.getText().toString());
		try { 
			// The chooser lists apps that accept the message/rfc822 type; if none can be started,
			// the user gets a toast and the error is logged.
			startActivity(Intent.createChooser(i, "Send mail...")); 
		} catch (ActivityNotFoundException ex) { 
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			Logs.error("There are no email clients installed.",ex);
		} 
	}

	/**
	 * Devuelve el cuerpo del correo que se envïa
	 * por si hay que debuguear algo querido developer.
	 */
	private String myBodyText(){
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logs.error("body text",e);
		}
		String version = pi.versionName;
		String ANDROID = Build.VERSION.RELEASE;
		String DEVICE = Build.DEVICE;
		String DISPLAY = Build.DISPLAY;
		String FINGERPRINT = Build.FINGERPRINT;
		String HARDWARE = Build.HARDWARE;
		String ID = Build.ID;
		String MANUFACTURER = Build.MANUFACTURER;
		String MODEL = Build.MODEL;
		String PRODUCT = Build.PRODUCT;
		String n = "\n";
		// Version comes first, followed by a blank line, then one Build field per line.
		String cuerpo = new String();
		cuerpo+="VERSION: "+version+n+n;
		cuerpo+="ANDROID: "+ANDROID+n;
		cuerpo+="DISPLAY: "+DISPLAY+n;
		cuerpo+="ID: "+ID+n;
		cuerpo+="FINGERPRINT: "+FINGERPRINT+n;
		cuerpo+="HARDWARE: "+HARDWARE+n;
		cuerpo+="MODEL: "+MODEL+n;
		cuerpo+="PRODUCT: "+PRODUCT+n;
		cuerpo+="DEVICE: "+DEVICE+n;
		cuerpo+="MANUFACTURER: "+MANUFACTURER+n;
		return cuerpo;
	}




}
