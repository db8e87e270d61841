/*
 * Robolectric tests for screens reached from the drawer: the bug-report mail, the More Games list
 * fed by a local stub server, and the About dialog. Tests that start the server keep it in a
 * field, so the @After hook stops it even when an assertion fails.
 */
package com.sysalio.lib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apps.example.AppsServer;

import com.sun.net.httpserver.HttpServer;
import com.sysalio.lib.R;
import com.sysalio.lib.activity.dialog.DialogAbout;
import com.sysalio.lib.activity.drawer.DrawerOptions;
import com.sysalio.lib.activity.moregames.Game;
import com.sysalio.lib.activity.moregames.MoreGamesActivity;
import com.veldarel.llanterna.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

	private HttpServer server;

	@After
	public void stopServer() {
		// Only the More Games tests start a server; the field stays null otherwise.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void bugMailCarriesTheReportAndTheText() {
		SendMailActivity activity = Robolectric.buildActivity(SendMailActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editTextSendMAil)).setText("No s'encén");
		activity.findViewById(R.id.buttonSendMails).performClick();

		// The mail is wrapped in a chooser. The wrapped intent carries the recipient and subject,
		// and a body that starts with version and Android details and ends with the typed text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "developer@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Game bugs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("VERSION: 1.0\n\nANDROID: "));
		assertTrue(body.endsWith("---- Llanterna ----\n\n\nNo s'encén"));

		// With activity checking on and no mail app registered, starting the chooser fails, and
		// the screen is expected to fall back to a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.buttonSendMails).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	private ListView moreGames(String gamesFolder) throws Exception {
		// Serves the given folder on port 80 before the screen is built, so the list can load from
		// it.
		server = AppsServer.start(80, new File(gamesFolder), new File("target/exceptions.txt"));
		MoreGamesActivity activity = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		return (ListView) activity.findViewById(R.id.listViewMoreGames);
	}

	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times at 50 ms, idling the main looper each time so that results from
		// background work reach the views.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void moreGamesAddsTheDownloadedGamesAfterTheBuiltInOnes() throws Exception {
		final ListView list = moreGames("stubs/apps/example");
		// Two built-in games come first, then two downloaded ones, hence 4.
		waitFor(() -> list.getAdapter().getCount() == 4);

		ListAdapter adapter = list.getAdapter();
		assertEquals("Xifres i Lletres", ((Game) adapter.getItem(0)).getName());
		assertEquals("Lletres Ràpides", ((Game) adapter.getItem(2)).getName());
		View row = adapter.getView(3, null, list);
		assertEquals("Sumes", ((TextView) row.findViewById(R.id.textViewNameMoreGames)).getText().toString());
		final ImageView photo = (ImageView) row.findViewById(R.id.imageViewMoreGames);
		// The row's photo arrives from a URL in the background, so the test waits for the
		// drawable.
		waitFor(() -> photo.getDrawable() != null);
		assertNotNull(photo.getDrawable());

		// Clicking a downloaded game opens the market link built from its package name.
		list.performItemClick(row, 3, 3);
		Intent store = shadowOf((MoreGamesActivity) list.getContext()).getNextStartedActivity();
		assertEquals("market://details?id=com.sysalio.sumes", store.getDataString());
	}

	@Test
	public void aShortLineLeavesTheListAsItWas() throws Exception {
		File folder = Files.createTempDirectory("games").toFile();
		// A line with only two ';'-separated fields and no package must add nothing, leaving the
		// two built-in games.
		Files.write(new File(folder, "games.txt").toPath(), "Joc;sense paquet\n".getBytes("UTF-8"));
		ListView list = moreGames(folder.getPath());
		// There is no count change to poll for, so a fixed wait is used.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void aboutShowsTheAppAndOpensTheFacebookPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clearNextStartedActivities();
		// Drawer item 4 opens the About dialog.
		DrawerOptions.selectItem(activity, 4);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Llanterna", ((TextView) dialog.findViewById(R.id.title2)).getText().toString());
		assertEquals("versió 1.0", ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("desenvolupat per\nSYSALIO", ((TextView) dialog.findViewById(android.R.id.text2)).getText().toString());
		// Tapping the icon inside the custom view opens the URL in the http_sysalio_facebook
		// resource.
		dialog.findViewById(android.R.id.custom).findViewById(android.R.id.icon).performClick();
		assertEquals(activity.getString(R.string.http_sysalio_facebook), shadowOf(activity).getNextStartedActivity().getDataString());

		// ISVEDAC is static, so it is set only for this selection and cleared before the
		// assertion, to keep other tests on the default credit line.
		DialogAbout.ISVEDAC = true;
		DrawerOptions.selectItem(activity, 4);
		shadowOf(Looper.getMainLooper()).idle();
		DialogAbout.ISVEDAC = false;
		TextView about = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.text2);
		assertEquals("desenvolupat per\nVELDAREL", about.getText().toString());
	}
}
