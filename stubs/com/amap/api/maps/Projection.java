// Stand-in for AMap's map SDK (com.amap.api.maps.Projection): turns map points into view pixels and back
// with the Web Mercator projection, for the camera and view size it was made with (no tilt or bearing).
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    /** the world is 256 pixels wide at zoom 0 */
    private static final double TILE_SIZE = 256;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, camera.zoom);
    }

    /**
     * The point in world pixels at the camera's zoom: x from longitude -180 eastwards, y from the
     * top (latitude about 85.05) southwards.
     */
    public PointF toMapLocation(LatLng latLng) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude))));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF point = toMapLocation(latLng);
        PointF center = toMapLocation(camera.target);
        return new Point(Math.round(point.x - center.x + width / 2f), Math.round(point.y - center.y + height / 2f));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        PointF center = toMapLocation(camera.target);
        double x = center.x + point.x - width / 2.0;
        double y = center.y + point.y - height / 2.0;
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }
}
