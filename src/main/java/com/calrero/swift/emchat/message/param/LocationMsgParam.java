/*
 * Collects a location's latitude, longitude and address, either through setters or through the
 * nested Builder. It turns them into an EMMessage by passing itself to
 * EMMessage.createLocationMessage. The Builder keeps its own copies of the three values and writes
 * them into a new param at build time, after the base builder's fields are applied.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * Parameters for a location message: latitude, longitude and the address text.
 */
public class LocationMsgParam extends MsgParam {

    private double latitude;
    private double longitude;
    private String locationAddress;

    public LocationMsgParam() {
        super();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        // Any EMMessageException from the factory is passed on unchanged to the caller.
        return EMMessage.createLocationMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, LocationMsgParam> {
        private double latitude;
        private double longitude;
        private String locationAddress;

        public Builder() {
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
            return this;
        }

        @Override
        public LocationMsgParam build() {
            // Each build makes a new param, so one Builder can produce several independent params.
            LocationMsgParam param = new LocationMsgParam();
            // Base fields are set first via setParam, then the three location fields are copied
            // in; any value never set stays 0.0 or null.
            super.setParam(param);
            param.latitude = this.latitude;
            param.longitude = this.longitude;
            param.locationAddress = this.locationAddress;
            return param;
        }
    }
}
