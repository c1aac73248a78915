// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch). No network: answers on the
// main thread with code 1000. An address comes from the point (area values from "amap.city",
// "province,city,cityCode,district", default the default point's city); a name is placed at a point
// near "amap.location" that follows from the name.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) { listener = l; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] area = System.getProperty("amap.city", "北京市,北京市,010,东城区,110101").split(",", -1);
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = area[0];
        address.city = area.length > 1 ? area[1] : "";
        address.cityCode = area.length > 2 ? area[2] : "";
        address.district = area.length > 3 ? area[3] : "";
        address.adCode = area.length > 4 ? area[4] : "";
        LatLonPoint p = query.point;
        address.formatAddress = address.province + address.city + address.district
                + (p == null ? "" : String.format(java.util.Locale.US, "(%.5f,%.5f)", p.getLatitude(), p.getLongitude()));
        final RegeocodeResult result = new RegeocodeResult(query, address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String[] p = System.getProperty("amap.location", "39.9042,116.4074").split(",");
        int h = query.locationName == null ? 0 : query.locationName.hashCode();
        // up to about 5 km from the point, the same for the same name
        double dLat = ((h & 0xff) - 128) / 2560.0;
        double dLng = (((h >> 8) & 0xff) - 128) / 2560.0;
        List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
        list.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(p[0].trim()) + dLat,
                Double.parseDouble(p[1].trim()) + dLng)));
        final GeocodeResult result = new GeocodeResult(list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, 1000);
                }
            }
        });
    }
}
