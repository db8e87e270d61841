/*
 * Robolectric tests for library helpers, run on one default Activity. They cover exception reports
 * sent to a local stub server, sign-in failure callbacks, the stored app language, the file logger
 * and the string utilities. The report test starts a real HTTP server on port 80 and polls the
 * file it appends to, so it needs that port free.
 */
package com.sysalio.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import apps.example.AppsServer;

import com.sun.net.httpserver.HttpServer;
import com.sysalio.lib.activity.exception.Sender;
import com.sysalio.lib.activity.google.GPGHelper;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;
import com.sysalio.lib.java.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void exceptionReportsReachTheServerOnlyWhenOnline() throws Exception {
		// The server appends each report to this file; deleting the file first keeps reports from
		// earlier runs out of the count.
		File reports = new File("target/exceptions-test.txt");
		reports.delete();
		HttpServer server = AppsServer.start(80, new File("stubs/apps/example"), reports);
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no networks and no active one, this first report is expected to be dropped. The
			// sleep gives a background send time to show up if one were attempted.
			shadowOf(cm).clearAllNetworks();
			shadowOf(cm).setActiveNetworkInfo(null);
			new Sender(activity, new IllegalStateException("fora de línia"));
			Thread.sleep(500);
			shadowOf(cm).reset();

			new Sender(activity, new RuntimeException("primer", new ArithmeticException("causa")));
			new Sender(activity, new IllegalArgumentException("segon"), "0");
			// Polls up to 100 times at 50 ms, about five seconds, until both online reports are in
			// the file.
			for (int i = 0; i < 100 && readReports(reports).length < 2; i++) {
				Thread.sleep(50);
			}
		} finally {
			server.stop(0);
		}

		String[] received = readReports(reports);
		assertEquals(2, received.length);
		// isTryCatch "1" (the first report) before "0", in whatever order they came
		Arrays.sort(received, (a, b) -> b.charAt(b.length() - 1) - a.charAt(a.length() - 1));
		// Each report has 16 '|'-separated fields. Field 0 is the package and field 2 is the same
		// in both reports. Field 12 is the exception line, field 14 its cause and field 15 the
		// flag.
		String[] first = received[0].split("\\|");
		String[] second = received[1].split("\\|");
		assertEquals(16, first.length);
		assertEquals(activity.getPackageName(), first[0]);
		assertEquals(first[2], second[2]);
		assertEquals("java.lang.RuntimeException: primer", first[12]);
		assertTrue(first[14].startsWith(" java.lang.ArithmeticException: causa"));
		assertEquals("1", first[15]);
		assertEquals("0", second[15]);
	}

	private static String[] readReports(File reports) throws Exception {
		// Reports are separated by a line of four '=' signs; a missing file counts as no reports
		// yet.
		return reports.exists() ? new String(Files.readAllBytes(reports.toPath()), "UTF-8").split("\n====\n") : new String[0];
	}

	@Test
	public void signInFailsAutomaticallyOnlyAfterStart() {
		final List<Boolean> failures = new ArrayList<Boolean>();
		GPGHelper gpg = GPGHelper.getInstance(activity);
		gpg.setGPGListener(new GPGHelper.GPGListener() {
			@Override
			public void onSignInFailure(boolean isAutoSignIn) {
				failures.add(isAutoSignIn);
			}

			@Override
			public void onSignInSuccess(boolean isAutoSignIn) {
			}
		});
		gpg.onStart(activity);
		gpg.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		gpg.onStart(activity);
		gpg.stop();
		// Each onStart is expected to report a failure with true, and the cancelled result between
		// them a failure with false.
		assertEquals(Arrays.asList(true, false, true), failures);
	}

	@Test
	public void languageIsStoredAndApplied() {
		Locale device = Locale.getDefault();
		try {
			// Forcing Spanish as the default locale makes the expected device language known; the
			// finally block restores it for later tests.
			Locale.setDefault(new Locale("es", "ES"));
			assertEquals(Idioma.SPANISH, Idioma.getActualIntLenguage(activity));
			// Lookup ignores case, and an unknown code such as 'ja' falls back to English.
			assertEquals(Idioma.ITALIAN, Idioma.getIntegerLanguage("IT"));
			assertEquals(Idioma.ENGLISH, Idioma.getIntegerLanguage("ja"));

			// Saving is expected to store the id under TAG_LANGUAGE_APP and to switch both the
			// application configuration and the JVM default locale to Catalan.
			Idioma.saveLanguageApp(activity, Idioma.CATALAN);
			assertEquals(Idioma.CATALAN, Shared.getData(activity, Idioma.TAG_LANGUAGE_APP, -1));
			assertEquals("ca", activity.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
			assertEquals("ca", Locale.getDefault().getLanguage());
			assertEquals(Idioma.CATALAN, Idioma.getIntegerLanguage());
			assertEquals("de", Idioma.getStringLanguage(Idioma.ALEMAN));
		} finally {
			Locale.setDefault(device);
		}
	}

	@Test
	public void fileLogNamesTheCallerAndKeepsTheDebugGate() throws Exception {
		// With debug off and file output on, info is expected to be dropped while error still
		// reaches the file, so exactly one line is written.
		Logs.setIsDebug(false);
		Logs.setIsFile(activity);
		try {
			Logs.info("amagat");
			Logs.error("al fitxer");
		} finally {
			Logs.setIsLog();
			Logs.setIsDebug(true);
		}
		File log = new File(Environment.getExternalStorageDirectory(), "gamestudio/" + activity.getPackageName() + ".txt");
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(1, lines.size());
		// A dd/MM/yyyy HH:mm:ss stamp, then the caller's file and method in braces, then the
		// message.
		assertTrue(lines.get(0), lines.get(0).matches(
				"\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\{LibraryTest.java fileLogNamesTheCallerAndKeepsTheDebugGate\\} al fitxer"));
	}

	@Test
	public void stringHelpersDoWhatTheySay() {
		Vector<Integer> vector = new Vector<Integer>(Arrays.asList(1, null));
		assertArrayEquals(new String[] { "1", "null" }, StringUtil.VectorToString(vector));
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.arrayListToStringArray(new ArrayList<String>(Arrays.asList("a", "b"))));
		String[] shuffled = StringUtil.shuffleArray(new String[] { "a", "b", "c", "d" });
		// Sorting checks that the shuffled copy holds the same four elements, without depending on
		// the random order.
		Arrays.sort(shuffled);
		assertArrayEquals(new String[] { "a", "b", "c", "d" }, shuffled);
		assertEquals("Hola", StringUtil.firtsCapital("hola"));
		assertEquals("hola", StringUtil.firtsSmall("Hola"));
		assertNull(StringUtil.firtsCapital(""));
		assertNull(StringUtil.firtsSmall(""));
		// Pads on the left to the given width; longer input is returned unchanged.
		assertEquals("00042", StringUtil.fillZeros(5, "42"));
		assertEquals("123", StringUtil.fillZeros(2, "123"));
		// A leading space and exponent notation are accepted, but a decimal comma is rejected.
		assertTrue(StringUtil.isNumber(" 1e3"));
		assertFalse(StringUtil.isNumber("1,5"));
	}
}
