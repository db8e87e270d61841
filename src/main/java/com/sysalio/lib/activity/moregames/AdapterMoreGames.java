package com.sysalio.lib.activity.moregames;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalio.lib.R;
import com.sysalio.lib.helpers.LoadBitmapFromHTTP;

import java.util.ArrayList;

/**
 * Turns each Game into a list row showing its name and image, taking the image from a web address
 * when the game has one and from a bundled drawable otherwise.
 */
public class AdapterMoreGames extends ArrayAdapter<Game> {

	Activity context; // Actividad contenedora
	private ArrayList<Game> arrayGames; // Juegos a mostrar

	public AdapterMoreGames(Activity context, ArrayList<Game> files) {
		super(context, R.layout.inflate_more_games, files);
		this.context = context;
		this.arrayGames = files;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View item = convertView;

		// A recycled row is reused as it is; a fresh one is inflated only when the list offers
		// none.
		if (item == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			item = inflater.inflate(R.layout.inflate_more_games, null);
		}

		TextView nameText = (TextView) item.findViewById(R.id.textViewNameMoreGames);
		ImageView image = (ImageView) item.findViewById(R.id.imageViewMoreGames);

		Game game = this.arrayGames.get(position);

		// A remote image is fetched asynchronously into this row's ImageView by
		// LoadBitmapFromHTTP, while a local drawable is set as the view's background.
		if (game.getPhotoString() != null) {
			LoadBitmapFromHTTP bm = new LoadBitmapFromHTTP(image);
			bm.execute(game.getPhotoString());
		} else {
			image.setBackgroundResource(game.getPhoto());
		}

		nameText.setText(game.getName());

		return item;
	}
}
