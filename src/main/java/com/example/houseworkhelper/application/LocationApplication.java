/*
 * Application-wide holder of the device's last network location: onCreate registers for updates
 * and each callback overwrites the public clat and clon, which other code reads directly.
 */
package com.example.houseworkhelper.application;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 应用：保存设备当前的经纬度，查询工人时随请求发送
 */
public class LocationApplication extends Application implements LocationListener {
	/**
	 * Stays 0 until the first fix, so readers cannot tell no fix from position (0, 0).
	 */
	public double clat;
	public double clon;

	@Override
	public void onCreate() {
		super.onCreate();
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// At most one update per 60000 ms at any distance; callbacks arrive on the main
			// thread, whose looper is current in onCreate.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
		} catch (RuntimeException e) {
			// 设备没有网络定位或未授权：经纬度保持为 0
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		clat = location.getLatitude();
		clon = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
