/*
 * Downloads the image at one URL on the AsyncTask background thread, then sets it on the ImageView
 * on the main thread.
 */
package com.sysalio.lib.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Descarrega una imatge fora del fil principal i la mostra a l'ImageView.
 */
public class LoadBitmapFromHTTP extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public LoadBitmapFromHTTP(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... url) {
		try {
			InputStream in = new URL(url[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Logs.error("LoadBitmapFromHTTP", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
