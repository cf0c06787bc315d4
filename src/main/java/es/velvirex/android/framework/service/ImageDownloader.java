/*
 * Each call starts its own AsyncTask on the shared thread pool, so downloads can overlap. The
 * background step returns a decoded Bitmap or null, and the main-thread step chooses between
 * success and failure from that null alone.
 */
package es.velvirex.android.framework.service;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import es.velvirex.android.framework.interfaces.CallbackObject;

/**
 * Downloads an image in the background and sets it on an ImageView; the callback is told on the
 * main thread.
 */
public class ImageDownloader {

	public void download(final CallbackObject callback, final String url, final ImageView imageView) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = connection.getInputStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Any exception becomes null here, from a malformed URL to a read error, and
					// so does a stream that BitmapFactory cannot decode; in every one of these
					// cases the callback's onFailure receives the URL.
					return null;
				} finally {
					if (connection != null) connection.disconnect();
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					if (imageView != null) imageView.setImageBitmap(bitmap);
					if (callback != null) callback.onSuccess(bitmap);
				} else if (callback != null) {
					callback.onFailure(url);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
