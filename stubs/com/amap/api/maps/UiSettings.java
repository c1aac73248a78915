// Stand-in for AMap's map SDK (com.amap.api.maps.UiSettings): kept switches only.
package com.amap.api.maps;

public class UiSettings {
    private boolean scaleControls;
    private boolean zoomControls = true;
    private boolean compass;
    private boolean myLocationButton;
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;
    private int logoPosition;
    private int zoomPosition;

    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setScrollGesturesEnabled(boolean b) { scrollGestures = b; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    /**
     * Only scroll and zoom are set here; AMap's version also switches the rotate and tilt
     * gestures, which this stub lacks.
     */
    public void setAllGesturesEnabled(boolean b) { scrollGestures = b; zoomGestures = b; }
    public void setLogoPosition(int p) { logoPosition = p; }
    public int getLogoPosition() { return logoPosition; }
    public void setZoomPosition(int p) { zoomPosition = p; }
    public int getZoomPosition() { return zoomPosition; }
}
