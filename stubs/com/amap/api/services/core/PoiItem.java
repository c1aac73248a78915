// Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem): a place as plain values.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private boolean indoorMap;
    private IndoorData indoorData;
    private String businessArea;
    private String adName;
    private String cityName;
    private String provinceName;
    private String typeDes;
    private String tel;
    private String adCode;
    private int distance;
    private String cityCode;
    private LatLonPoint enter;
    private LatLonPoint exit;
    private String website;
    private String postcode;
    private String email;
    private String direction;
    private String provinceCode;
    private String parkingType;
    private List<SubPoiItem> subPois = new ArrayList<SubPoiItem>();
    private List<Photo> photos = new ArrayList<Photo>();
    private PoiItemExtension poiExtension;
    private String typeCode;
    private String shopID;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public boolean isIndoorMap() { return indoorMap; }
    public void setIndoorMap(boolean indoorMap) { this.indoorMap = indoorMap; }
    public IndoorData getIndoorData() { return indoorData; }
    public void setIndoorDate(IndoorData indoorData) { this.indoorData = indoorData; }
    public String getBusinessArea() { return businessArea; }
    public void setBusinessArea(String businessArea) { this.businessArea = businessArea; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getTypeDes() { return typeDes; }
    public void setTypeDes(String typeDes) { this.typeDes = typeDes; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public LatLonPoint getEnter() { return enter; }
    public void setEnter(LatLonPoint enter) { this.enter = enter; }
    public LatLonPoint getExit() { return exit; }
    public void setExit(LatLonPoint exit) { this.exit = exit; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getParkingType() { return parkingType; }
    public void setParkingType(String parkingType) { this.parkingType = parkingType; }
    public List<SubPoiItem> getSubPois() { return subPois; }
    public void setSubPois(List<SubPoiItem> subPois) { this.subPois = subPois; }
    public List<Photo> getPhotos() { return photos; }
    public void setPhotos(List<Photo> photos) { this.photos = photos; }
    public PoiItemExtension getPoiExtension() { return poiExtension; }
    public void setPoiExtension(PoiItemExtension poiExtension) { this.poiExtension = poiExtension; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
    public String getShopID() { return shopID; }
    public void setShopID(String shopID) { this.shopID = shopID; }

    @Override
    public int describeContents() { return 0; }

    /** Only the id, point, title, snippet and area names travel in a Parcel. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiId);
        out.writeDouble(latLonPoint == null ? 0 : latLonPoint.getLatitude());
        out.writeDouble(latLonPoint == null ? 0 : latLonPoint.getLongitude());
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(provinceName);
        out.writeString(cityName);
        out.writeString(adName);
        out.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            // Only the fields written above are read back, so the rest come back at their defaults
            // (null, false, 0, and empty sub-place and photo lists), whereas the SDK's PoiItem
            // also carries details such as phone and type through a Parcel.
            PoiItem item = new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()),
                    in.readString(), in.readString());
            item.provinceName = in.readString();
            item.cityName = in.readString();
            item.adName = in.readString();
            item.distance = in.readInt();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof PoiItem && poiId != null && poiId.equals(((PoiItem) o).poiId);
    }

    @Override
    public int hashCode() { return poiId == null ? 0 : poiId.hashCode(); }

    @Override
    public String toString() { return title; }
}
