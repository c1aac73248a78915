/*
 * Wraps the map's UI settings so the scale, zoom, compass and my-location controls, the gestures,
 * and the logo and zoom-control positions can be set or queried. Each call checks that settings
 * are wrapped first: setters do nothing if not, and queries return false or 0.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.UiSettings;

public class LPUiSettings {

    /**
     * Package-private and held by reference, so toggles made here act on the same settings object
     * the caller passed in.
     */
    UiSettings settings;

    public LPUiSettings(UiSettings settings) {
        this.settings = settings;
    }

    public UiSettings getSettings() {
        return settings;
    }

    public void setSettings(UiSettings settings) {
        this.settings = settings;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setScaleControlsEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setZoomControlsEnabled(enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setCompassEnabled(enabled);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setMyLocationButtonEnabled(enabled);
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setScrollGesturesEnabled(enabled);
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setZoomGesturesEnabled(enabled);
    }

    /**
     * There is no matching query for all gestures here; only the scroll and zoom gesture flags can
     * be read back.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        if (settings == null) return;
        settings.setAllGesturesEnabled(enabled);
    }

    /**
     * The position code is passed straight through with no range check; setZoomPosition does the
     * same.
     */
    public void setLogoPosition(int position) {
        if (settings == null) return;
        settings.setLogoPosition(position);
    }

    public void setZoomPosition(int position) {
        if (settings == null) return;
        settings.setZoomPosition(position);
    }

    /**
     * A false result from this or any other is-query can also mean that no settings are wrapped.
     */
    public boolean isScaleControlsEnabled() {
        if (settings == null) return false;
        return settings.isScaleControlsEnabled();
    }

    public boolean isZoomControlsEnabled() {
        if (settings == null) return false;
        return settings.isZoomControlsEnabled();
    }

    public boolean isCompassEnabled() {
        if (settings == null) return false;
        return settings.isCompassEnabled();
    }

    public boolean isMyLocationButtonEnabled() {
        if (settings == null) return false;
        return settings.isMyLocationButtonEnabled();
    }

    public boolean isScrollGesturesEnabled() {
        if (settings == null) return false;
        return settings.isScrollGesturesEnabled();
    }

    public boolean isZoomGesturesEnabled() {
        if (settings == null) return false;
        return settings.isZoomGesturesEnabled();
    }

    /**
     * A result of 0 is also what an empty wrapper returns, so a real position code of 0 cannot be
     * told apart from missing settings.
     */
    public int getLogoPosition() {
        if (settings == null) return 0;
        return settings.getLogoPosition();
    }

    public int getZoomPosition() {
        if (settings == null) return 0;
        return settings.getZoomPosition();
    }
}
