/*
 * Maps between the integer language constants and ISO language codes, and stores the user's choice
 * in Shared under TAG_LANGUAGE_APP. saveLanguageApp stores the value, and setLenguageApp reads it
 * back and passes it to changeLanguage. changeLanguage then sets the JVM default locale and
 * updates the application resources' configuration. When nothing is stored, the device language is
 * matched by code prefix, and ENGLISH is used when no code matches.
 */
package com.sysalio.lib.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Suppresses the lint warning for toLowerCase() called with no Locale in
 * getIntegerLanguage(String).
 */
@SuppressLint("DefaultLocale")
public class Idioma  {
	
	public static final String TAG_LANGUAGE_APP="LANGUAGE_APP";
	public static final String COD_ENGLISH="en";
	public static final String COD_CATALAN="ca";
	public static final String COD_SPANSIH="es";
	public static final String COD_FRANCES="fr";
	public static final String COD_ALEMAN="de";
	public static final String COD_ITALIAN="it";
	public static final String COD_PORTUGUES="pt";
	/**
	 * This is the same code as COD_ENGLISH, so ENGLISH_US and ENGLISH select the same locale.
	 */
	public static final String COD_ENGLISH_US="en";
	public static final String DEFAULT_LANGUAGE= COD_ENGLISH;
	
	/**
	 * These integers are the values stored in Shared and passed to changeLanguage.
	 */
	public final static int ENGLISH_US = 0;
	public final static int ENGLISH = 1;
    public final static int SPANISH = 2;
    public final static int CATALAN = 3;
    public final static int FRANCES = 4;
    public final static int ITALIAN= 5;
    public final static int ALEMAN= 6;
    public final static int PORTUGUES= 7;
    
    public static void changeLanguage(Activity activity,int idioma){
		Context context = activity.getApplicationContext();
		String codIdioma=getStringLanguage(idioma);
		Logs.info(codIdioma);
		Configuration idConf = new Configuration();
		Locale appLoc = new Locale(codIdioma);
		// Changing the default locale also changes what getLenguage returns afterwards, so the
		// stored-value fallback then reflects the chosen language, not the device's.
		Locale.setDefault(appLoc);
		idConf.locale = appLoc;
		context.getResources().updateConfiguration(idConf, context.getResources().getDisplayMetrics());
    }
    public static void saveLanguageApp(Activity activity,int idioma){
    	Shared.saveData(activity.getApplicationContext(), TAG_LANGUAGE_APP, idioma);
		// Reads the stored value back instead of using idioma directly, so the applied language
		// always matches what was saved.
		setLenguageApp(activity);
    }
    public static void setLenguageApp(Activity activity){
		int idioma=getActualIntLenguage(activity);
		Logs.debug(idioma);
		changeLanguage(activity,idioma);
    }
    // Saved language, or the device language when none was saved
    public static int getActualIntLenguage(Activity activity){
		// For example, if the default language is "es" and nothing is stored, the result is
		// SPANISH (2).
		return Shared.getData(activity,TAG_LANGUAGE_APP,getIntegerLanguage(getLenguage()));

    }
    private static String getLenguage(){
		return Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
    }
    public static String getStringLanguage(int idioma){
		// Values outside 0 to 7 keep the current default language code unchanged.
		String codIdioma=Locale.getDefault().getLanguage();
		switch (idioma) {
		case ENGLISH_US:
			codIdioma=COD_ENGLISH_US;
			break;
		case ENGLISH:
			codIdioma=COD_ENGLISH;
			break;
		case SPANISH:
			codIdioma=COD_SPANSIH;
			break;
		case CATALAN:
			codIdioma=COD_CATALAN;
			break;
		case FRANCES:
			codIdioma=COD_FRANCES;
			break;
		case ITALIAN:
			codIdioma=COD_ITALIAN;
			break;
		case PORTUGUES:
			codIdioma=COD_PORTUGUES;
			break;
		case ALEMAN:
			codIdioma=COD_ALEMAN;
			break;
		}
		return codIdioma;
    }
    /**
     * Applies the same mapping as the String overload to the current default language.
     */
    public static int getIntegerLanguage(){
		String idioma=getLenguage();
		int lang=ENGLISH;
		// The codes are distinct two-letter prefixes, so the order of checks doesn't matter. A
		// code such as "ja" falls through to ENGLISH, and ENGLISH_US is never returned.
		if (idioma.startsWith(COD_SPANSIH)){
			lang=SPANISH;
		}else if(idioma.startsWith(COD_CATALAN)){
			lang=CATALAN;
		}else if(idioma.startsWith(COD_ALEMAN)){
			lang=ALEMAN;
		}else if(idioma.startsWith(COD_FRANCES)){
			lang=FRANCES;
		}else if(idioma.startsWith(COD_PORTUGUES)){
			lang=PORTUGUES;
		}else if(idioma.startsWith(COD_ITALIAN)){
			lang=ITALIAN;
		}
		return lang;
    }
    public static int getIntegerLanguage(String idioma){
    	// Uses the default locale for lowercasing, and a null argument throws
    	// NullPointerException.
    	idioma=idioma.toLowerCase();
		int lang=ENGLISH;
		if (idioma.startsWith(COD_SPANSIH)){
			lang=SPANISH;
		}else if(idioma.startsWith(COD_CATALAN)){
			lang=CATALAN;
		}else if(idioma.startsWith(COD_ALEMAN)){
			lang=ALEMAN;
		}else if(idioma.startsWith(COD_FRANCES)){
			lang=FRANCES;
		}else if(idioma.startsWith(COD_PORTUGUES)){
			lang=PORTUGUES;
		}else if(idioma.startsWith(COD_ITALIAN)){
			lang=ITALIAN;
		}
		return lang;
    }
}
