/*
 * Shows a URL's image in an ImageView by checking a static in-memory map, then a file from
 * FileCache, and otherwise downloading into that file in a background task. Bitmaps from a file
 * hit or a finished download are then put in the map.
 */
package com.example.houseworkhelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.example.houseworkhelper.conn.HttpConnection;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// 图片加载：内存缓存、文件缓存，否则后台下载
public class ImageLoader {
	/**
	 * Static and never evicted: shared by all loaders, so every bitmap shown stays in memory for
	 * the life of the process.
	 */
	private static Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A null URL leaves the view unchanged, so WorkManAdapter's placeholder stays.
		if (url == null)
			return;
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			File file = fileCache.getFile(url);
			// decodeFile returns null for an unreadable file, which then falls through to a fresh
			// download over it.
			if (file.exists())
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Runs on the thread pool so several rows load in parallel rather than one after another.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				File file = fileCache.getFile(url);
				// download reports failure for a non-200 reply or any error; nothing is then set
				// and the view keeps what it showed.
				if (!HttpConnection.download(url, file))
					return null;
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// Runs on the UI thread, so setting the view here is allowed.
				if (result != null) {
					memoryCache.put(url, result);
					imageView.setImageBitmap(result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
