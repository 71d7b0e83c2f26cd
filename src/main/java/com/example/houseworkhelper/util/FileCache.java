/*
 * Maps a URL to a file in an "images" folder under the app cache; URLs with equal hashCode share
 * one file.
 */
package com.example.houseworkhelper.util;

import android.content.Context;

import java.io.File;

// 图片文件缓存：以 url 的 hashCode 命名
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// Negative hashes give names such as "-123".
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
