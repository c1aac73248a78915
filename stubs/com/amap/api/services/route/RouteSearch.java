// Stand-in for AMap's search SDK (com.amap.api.services.route.RouteSearch). No network: a route is the
// straight segments from the start through the query's waypoints to the end; its length is measured on
// the sphere and its duration follows from an average speed (driving 30 km/h; bus 20 km/h plus the wait
// for the bus). Answers come on the main thread with code 1000, or 1901 with no result when the query
// lacks its points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_PARAMETER = 1901;

    private static final double EARTH_RADIUS = 6371000;
    private static final double DRIVE_SPEED = 30 / 3.6;
    private static final double BUS_SPEED = 20 / 3.6;
    private static final long BUS_WAIT_SECONDS = 5 * 60;

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onBusRouteSearched(BusRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        /**
         * @param mode          the driving strategy
         * @param avoidpolygons areas and a road to keep out of: a straight route can't turn aside,
         *                      so the stand-in only keeps them
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
        public List<List<LatLonPoint>> getAvoidpolygons() { return avoidpolygons; }
        public String getAvoidRoad() { return avoidRoad; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public String getCity() { return city; }
        public int getNightFlag() { return nightFlag; }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context goes unused and nothing here can throw, whereas the SDK needs the context to
     * reach its online route service.
     */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final List<LatLonPoint> points = query == null ? null : points(query.getFromAndTo(), query.getPassedByPoints());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (points == null) {
                    listener.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                float distance = length(points);
                List<DrivePath> paths = new ArrayList<DrivePath>();
                // The driving strategy is never read and a single path comes back, where the SDK
                // plans along real roads by the chosen strategy and may offer several paths.
                paths.add(new DrivePath(distance, Math.round(distance / DRIVE_SPEED), points));
                listener.onDriveRouteSearched(new DriveRouteResult(query, paths), CODE_SUCCESS);
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        // City, mode and night flag are ignored and no waypoints apply, while the SDK plans
        // transit lines within the given city.
        final List<LatLonPoint> points = query == null ? null : points(query.getFromAndTo(), null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (points == null) {
                    listener.onBusRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                float distance = length(points);
                List<BusPath> paths = new ArrayList<BusPath>();
                paths.add(new BusPath(distance, BUS_WAIT_SECONDS + Math.round(distance / BUS_SPEED), points));
                listener.onBusRouteSearched(new BusRouteResult(query, paths), CODE_SUCCESS);
            }
        });
    }

    /** start, waypoints, end; null when the start or the end is missing */
    private static List<LatLonPoint> points(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(fromAndTo.getFrom());
        if (passedBy != null) {
            for (LatLonPoint point : passedBy) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        points.add(fromAndTo.getTo());
        return points;
    }

    /** metres along the segments, each a great-circle distance (haversine) */
    private static float length(List<LatLonPoint> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
            double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                    * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            total += 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return (float) total;
    }
}
