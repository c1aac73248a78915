/*
 * Requests a single current location fix from the AMap SDK and reports it through a Callback, in
 * the order onBefore, onLocation, onAfter.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {

	public static void startLocation(final Context context, final LocationUtils.Callback callback) {
		if (callback != null) {
			callback.onBefore();
		}
		try {
			final AMapLocationClient locationClient = new AMapLocationClient(context);
			AMapLocationClientOption locationOption = new AMapLocationClientOption();
			locationOption.setOnceLocation(true);
			locationOption.setOnceLocationLatest(true);
			locationClient.setLocationOption(locationOption);
			locationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation location) {
					// The client is stopped and destroyed on its first result, so each
					// startLocation call creates and releases its own client.
					locationClient.stopLocation();
					locationClient.onDestroy();
					if (callback == null) return;
					if (location.getErrorCode() == 0) {
						callback.onLocation(false, location.getLongitude(), location.getLatitude());
					} else {
						// A failed fix is reported as longitude 0 and latitude 0. securityErr is
						// false in both branches.
						callback.onLocation(false, 0d, 0d);
					}
					callback.onAfter();
				}
			});
			locationClient.startLocation();
		} catch (Exception e) {
			if (callback != null) {
				callback.onAfter();
			}
		}
	}

	public interface Callback {
		void onBefore();

		void onLocation(boolean securityErr, double longitude, double latitude);

		void onAfter();
	}
}
