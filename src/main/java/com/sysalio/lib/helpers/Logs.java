/*
 * Wraps android.util.Log with a fixed tag and prefixes each message with the file and method that
 * called the logger, taken from the stack trace. verbose, debug and info log only while IS_DEBUG
 * is true, while warn, error and whatTerribleFailure always log. After setIsFile, every message is
 * also appended, with a timestamp, to a text file named after the app package under an external
 * storage directory. setIsLog turns file output off again.
 */
package com.sysalio.lib.helpers;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.sysalio.lib.java.Calendari;
import com.sysalio.lib.java.File;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class Logs {
	public static final String TAG = "DebugGameStudio";
	public static boolean IS_DEBUG=true;
	/**
	 * Held only to get the package name for the log file, and set by setIsFile.
	 */
	private static Activity activity;
	private static boolean IS_FILE=false;
	public static void setIsDebug(boolean isDebug){
		IS_DEBUG=isDebug;
	}
	public static boolean isDebug(){
		return IS_DEBUG;
	}
	public static <T> void verbose(T message) {
		if (IS_DEBUG){
			Log.v(TAG,getTrace()+message );
			// writter takes its own stack trace, so the file line shows the same caller as the
			// logcat line.
			if(IS_FILE)writter(message);
		}
	}
	public static <T> void debug(T message) {
		if (IS_DEBUG){
			Log.d(TAG,getTrace()+message);
			if(IS_FILE) writter(message);
			}
	}
	public static <T> void info(T message) {
		if (IS_DEBUG){
			Log.i(TAG,getTrace()+message);
			if(IS_FILE)writter(message);
		}
	}
	public static <T> void warn(T message) {
		Log.w(TAG,getTrace()+message);
		if(IS_FILE)writter(message);
	}
	public static <T> void error(T message) {
		Log.e(TAG,getTrace()+message);
		if(IS_FILE) writter(message);
	}
	public static <T> void error(T message,Exception ex) {
		Log.e(TAG,getTrace()+message,ex);
		if(IS_FILE) writter(message);
	}
	public static <T> void whatTerribleFailure(T message) {
		Log.wtf(TAG,getTrace()+message);
		if(IS_FILE)writter(message);
	}
	// Frame 2 is the caller of the logging method
	private static String getTrace() {
		 // Frame 0 is getTrace and frame 1 the logging method, so this is right only when getTrace
		 // is called directly from one of the public logging methods.
		 StackTraceElement log = new Exception().getStackTrace()[2];
		 return "{"+log.getFileName()+" "+log.getMethodName()+"} ";        
	}
	public static void setIsFile(Activity activity){
		Logs.activity=activity;
		// The activity is stored before file mode is enabled, so getPathFile has a context when
		// logging methods call writter.
		IS_FILE=true;
	}
	public static void setIsLog(){
		IS_FILE=false;
	}
	public static String getPath(){
		return Environment.getExternalStorageDirectory()+"/gamestudio/";
	}
	public static String getPathFile(){
		// Throws NullPointerException if setIsFile has never been called.
		return getPath()+activity.getApplicationContext().getPackageName()+".txt";
	}
	/**
	 * Public, but getTraceWritter's fixed frame index is right only when this is called from a
	 * logging method.
	 */
	public static <T> void writter(T message){
		try {
			File f = new File(getPath());

			if(!f.exists()){
				f.mkdir();
			}
			File mf = new File(getPathFile());

	        // Opened in append mode, so each call adds one line to the end of the file.
	        FileOutputStream fout = new FileOutputStream(mf, true);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fout));
			try {
				writer.write(new Calendari().getStringAndTime()+" "+getTraceWritter()+message+ "\n");
			} finally {
				// Closing flushes the buffered line to the file, even if write throws.
				writer.close();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// Frame 3 is the caller of the logging method that called writter
	private static String getTraceWritter() {
		 // Frame 0 is getTraceWritter, frame 1 writter and frame 2 the logging method.
		 StackTraceElement log = new Exception().getStackTrace()[3];
		 return "{"+log.getFileName()+" "+log.getMethodName()+"} ";        
	}
}
