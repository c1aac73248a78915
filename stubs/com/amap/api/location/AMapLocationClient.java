// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient). There is no positioning
// service here: startLocation reports the point of the system property "amap.location" ("lat,lng",
// default a city centre) with the address of "amap.city" to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION = "39.9042,116.4074";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
                if (option.isOnceLocation()) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() { started = false; }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The fix from "amap.location"; a malformed value gives error code 12 (no location). */
    static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("amap");
        String[] parts = System.getProperty("amap.location", DEFAULT_LOCATION).split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(12);
        }
        // the fix's address, as from a reverse geocode: "amap.city" ("province,city,cityCode,district")
        String[] area = System.getProperty("amap.city", "北京市,北京市,010,东城区").split(",", -1);
        location.setProvince(area[0]);
        location.setCity(area.length > 1 ? area[1] : "");
        location.setCityCode(area.length > 2 ? area[2] : "");
        location.setDistrict(area.length > 3 ? area[3] : "");
        return location;
    }
}
