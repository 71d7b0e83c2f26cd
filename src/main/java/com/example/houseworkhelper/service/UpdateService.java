/*
 * Started service that downloads the apk named by the "apkUrl" extra on a background thread, then
 * on the main thread either opens the installer or shows a failure toast, and stops itself in both
 * cases.
 */
package com.example.houseworkhelper.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;

import java.io.File;

// 下载新版本 apk 并交给安装程序
public class UpdateService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String apkUrl = intent.getStringExtra("apkUrl");
		Toast.makeText(this, "正在下载：" + intent.getStringExtra("apkdesc"), Toast.LENGTH_SHORT).show();
		File dir = getExternalFilesDir(null);
		// Prefers app-specific external storage and falls back to internal files when that is
		// unavailable; the name is fixed, so each download overwrites the last one.
		final File file = new File(dir != null ? dir : getFilesDir(), "update.apk");
		// Main-looper handler so the toast and startActivity after the download run on the UI
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// A missing URL counts as a failure without touching the network.
				final boolean ok = apkUrl != null && HttpConnection.download(apkUrl, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// Needed because a Service has no task of its own to start an activity
							// in.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						} else {
							Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
						// Stops after either outcome; with START_NOT_STICKY the system does not
						// restart the service if it is killed mid-download.
						stopSelf();
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
