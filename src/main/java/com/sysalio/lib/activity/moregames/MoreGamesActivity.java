/*
 * Shows a list of games whose store page opens when tapped. The built-in list is shown at once,
 * then a background thread downloads a text list, appends its games and messages the handler,
 * which rebuilds the adapter on the UI thread. Download errors are only logged, so the built-in
 * list stays on screen.
 */
package com.sysalio.lib.activity.moregames;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysalio.lib.R;
import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MoreGamesActivity extends BasicActionBarActivity {

	private ListView listView;

	private ArrayList<Game> arrayListGames;
	
	private AdapterMoreGames adapterMoreGames;

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * update the ListView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean isFinish = msg.getData().getBoolean("isFinish");
			if (isFinish) {
				adapterMoreGames = new AdapterMoreGames(MoreGamesActivity.this, arrayListGames);
				listView.setAdapter(adapterMoreGames);
			} else {
				fillNoInternet();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_games);

		initVariables();
		clickListener();
		hideToolBar();

	}

	@Override
	public void initVariables() {
		
		actionBar(R.string.more_apps, true);
		
		listView = (ListView) findViewById(R.id.listViewMoreGames);
		arrayListGames = new ArrayList<Game>();
		// fillNoInternet must run first: it replaces arrayListGames with the built-in ArrayGames,
		// and the download then appends to that same list, so the finished list is the two
		// built-in games followed by the downloaded ones.
		fillNoInternet();
		fillArrayListGames();
		
	}

	public void fillNoInternet() {
		arrayListGames = new ArrayGames(this);
		adapterMoreGames =  new AdapterMoreGames(this, arrayListGames);
		listView.setAdapter(adapterMoreGames);
	}
	
	@Override
	public void clickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes arrayListGames, the list backing the current adapter.
				Util.goGooglePlayHttp(MoreGamesActivity.this, arrayListGames.get(position).getPakage());
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void fillArrayListGames() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {

					URL url = new URL("http://apps.example/APPS/CADEVLIB/moregames/games.txt");
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

					String str;
					// A line with fewer than three fields throws, which ends the loop in the catch
					// blocks below without sending the message.
					while ((str = in.readLine()) != null) {
						// Each line: name;photo;package
						String[] split = str.split(";");

						Game game = new Game(split[0], split[1], split[2]);
						arrayListGames.add(game);
					}
					in.close();

					// Only success sends a message, and it always carries isFinish true.
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();
					data.putBoolean("isFinish", true);
					msg.setData(data);
					handler.sendMessage(msg);

				} catch (MalformedURLException e) {
					Logs.error("MalformedURLException", e);
				} catch (IOException e) {
					Logs.error("IOException", e);
				} catch (Exception e) {
					Logs.error("Exception", e);
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}
}
