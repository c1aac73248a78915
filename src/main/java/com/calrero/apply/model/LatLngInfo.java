/*
 * Holds an optional latitude and longitude and parses them from a "lat,lng" string, leaving both
 * null when the text cannot be read.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

public class LatLngInfo {
    private Double longitude,latitude;
    
    public Double getLongitude() {
        return longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public Double getLatitude() {
        return latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    
    /**
     * Latitude comes first, so "31.2,121.4" gives latitude 31.2 and longitude 121.4. Empty input,
     * no comma, a split into other than two parts, or an unparsable number each return an instance
     * with both fields null. Both numbers are parsed before either is set, so a bad second part
     * leaves the first unset too.
     */
    public static LatLngInfo getLatLngInfoFromString(String latlngstring){
        LatLngInfo latInfo=new LatLngInfo();
        if(TextUtils.isEmpty(latlngstring))
            return latInfo;
        if(!latlngstring.contains(","))
            return latInfo;
        
        String[] temp=latlngstring.split(",");
        if(temp.length!=2)
            return latInfo;
        String latstring=temp[0];
        String lngstring=temp[1];
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latstring);
            lng = Double.parseDouble(lngstring);
            latInfo.setLatitude(lat);
            latInfo.setLongitude(lng);
        } catch (Exception e) {
        } 
        
        return latInfo;
    }
    
    /**
     * True only when both coordinates are set; getLatLngInfoFromString either sets both or
     * neither.
     */
    public boolean isLatLngInfoValid(){
        if(longitude!=null&&latitude!=null)
            return true;
        return false;
    }
}
