/*
 * Wraps one point-of-interest result from the map search SDK and forwards every getter and setter
 * to it, so callers work with this type instead of PoiItem directly. The wrapped item may be null,
 * and each accessor checks it first. Getters then return null, 0 or false, or an empty string for
 * the type code, shop ID and toString, while setters do nothing. Setters change the wrapped
 * PoiItem itself, so the change is seen by every other holder of that same object, including
 * whatever getItem returned earlier.
 */
package com.calrero.swift.location.model;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.List;

public class LPPoiItem {

    /**
     * Shared target of every accessor; it may be null, in which case all calls fall back to
     * defaults rather than throwing.
     */
    private PoiItem item;

    /**
     * Keeps the given reference as is, without copying; null is accepted and yields a wrapper
     * whose getters all return defaults.
     */
    public LPPoiItem(PoiItem item) {
        this.item = item;
    }

    public PoiItem getItem() {
        return item;
    }

    /**
     * Swaps the target for all later calls; values written through the old item stay on that old
     * item.
     */
    public void setItem(PoiItem item) {
        this.item = item;
    }

    public String getBusinessArea() {
        // Same guard as in every accessor below: with no item, return a default instead of
        // dereferencing null.
        if (item == null) return null;
        return item.getBusinessArea();
    }

    public void setBusinessArea(String businessArea) {
        // With no item the value is dropped silently, so a later getBusinessArea still returns
        // null.
        if (item == null) return;
        item.setBusinessArea(businessArea);
    }

    public String getAdName() {
        if (item == null) return null;
        return item.getAdName();
    }

    public void setAdName(String adName) {
        if (item == null) return;
        item.setAdName(adName);
    }

    public String getCityName() {
        if (item == null) return null;
        return item.getCityName();
    }

    public void setCityName(String cityName) {
        if (item == null) return;
        item.setCityName(cityName);
    }

    public String getProvinceName() {
        if (item == null) return null;
        return item.getProvinceName();
    }

    public void setProvinceName(String provinceName) {
        if (item == null) return;
        item.setProvinceName(provinceName);
    }

    public String getTypeDes() {
        if (item == null) return null;
        return item.getTypeDes();
    }

    public void setTypeDes(String typeDes) {
        if (item == null) return;
        item.setTypeDes(typeDes);
    }

    public String getTel() {
        if (item == null) return null;
        return item.getTel();
    }

    public void setTel(String tel) {
        if (item == null) return;
        item.setTel(tel);
    }

    public String getAdCode() {
        if (item == null) return null;
        return item.getAdCode();
    }

    public void setAdCode(String adCode) {
        if (item == null) return;
        item.setAdCode(adCode);
    }

    /**
     * Read-only here, like the title, snippet and location: this class has no setter for the ID.
     */
    public String getPoiId() {
        if (item == null) return null;
        return item.getPoiId();
    }

    public int getDistance() {
        // A real item can also report 0, so a zero result alone does not show whether an item is
        // wrapped.
        if (item == null) return 0;
        return item.getDistance();
    }

    public void setDistance(int distance) {
        if (item == null) return;
        item.setDistance(distance);
    }

    public String getTitle() {
        if (item == null) return null;
        return item.getTitle();
    }

    public String getSnippet() {
        if (item == null) return null;
        return item.getSnippet();
    }

    public LatLonPoint getLatLonPoint() {
        if (item == null) return null;
        return item.getLatLonPoint();
    }

    public String getCityCode() {
        if (item == null) return null;
        return item.getCityCode();
    }

    public void setCityCode(String cityCode) {
        if (item == null) return;
        item.setCityCode(cityCode);
    }

    public LatLonPoint getEnter() {
        if (item == null) return null;
        return item.getEnter();
    }

    public void setEnter(LatLonPoint enter) {
        if (item == null) return;
        item.setEnter(enter);
    }

    public LatLonPoint getExit() {
        if (item == null) return null;
        return item.getExit();
    }

    public void setExit(LatLonPoint exit) {
        if (item == null) return;
        item.setExit(exit);
    }

    public String getWebsite() {
        if (item == null) return null;
        return item.getWebsite();
    }

    public void setWebsite(String website) {
        if (item == null) return;
        item.setWebsite(website);
    }

    public String getPostcode() {
        if (item == null) return null;
        return item.getPostcode();
    }

    public void setPostcode(String postcode) {
        if (item == null) return;
        item.setPostcode(postcode);
    }

    public String getEmail() {
        if (item == null) return null;
        return item.getEmail();
    }

    public void setEmail(String s) {
        if (item == null) return;
        item.setEmail(s);
    }

    public String getDirection() {
        if (item == null) return null;
        return item.getDirection();
    }

    public void setDirection(String s) {
        if (item == null) return;
        item.setDirection(s);
    }

    public void setIndoorMap(boolean b) {
        if (item == null) return;
        item.setIndoorMap(b);
    }

    public boolean isIndoorMap() {
        if (item == null) return false;
        return item.isIndoorMap();
    }

    public void setProvinceCode(String s) {
        if (item == null) return;
        item.setProvinceCode(s);
    }

    public String getProvinceCode() {
        if (item == null) return null;
        return item.getProvinceCode();
    }

    public void setParkingType(String s) {
        if (item == null) return;
        item.setParkingType(s);
    }

    public String getParkingType() {
        if (item == null) return null;
        return item.getParkingType();
    }

    /**
     * The list reference goes to the item unchanged; nothing here copies or checks it, so null or
     * empty lists are passed through.
     */
    public void setSubPois(List<SubPoiItem> list) {
        if (item == null) return;
        item.setSubPois(list);
    }

    public List<SubPoiItem> getSubPois() {
        if (item == null) return null;
        return item.getSubPois();
    }

    public IndoorData getIndoorData() {
        if (item == null) return null;
        return item.getIndoorData();
    }

    /**
     * The name matches the PoiItem method it forwards to, and it takes the same IndoorData type
     * that getIndoorData returns.
     */
    public void setIndoorDate(IndoorData indoorData) {
        if (item == null) return;
        item.setIndoorDate(indoorData);
    }

    public List<Photo> getPhotos() {
        if (item == null) return null;
        return item.getPhotos();
    }

    public void setPhotos(List<Photo> photos) {
        if (item == null) return;
        item.setPhotos(photos);
    }

    public PoiItemExtension getPoiExtension() {
        if (item == null) return null;
        return item.getPoiExtension();
    }

    public void setPoiExtension(PoiItemExtension poiExtension) {
        if (item == null) return;
        item.setPoiExtension(poiExtension);
    }

    public String getTypeCode() {
        // Unlike the other string getters, this returns an empty string when no item is wrapped,
        // so callers can compare the result without a null check.
        if (item == null) return "";
        return item.getTypeCode();
    }

    public void setTypeCode(String typeCode) {
        if (item == null) return;
        item.setTypeCode(typeCode);
    }

    public String getShopID() {
        // Empty string rather than null with no item, matching getTypeCode.
        if (item == null) return "";
        return item.getShopID();
    }

    public void setShopID(String shopID) {
        if (item == null) return;
        item.setShopID(shopID);
    }

    public int describeContents() {
        // Mirrors PoiItem's Parcelable method so the wrapper reports the same flags; 0 means no
        // special contents.
        if (item == null) return 0;
        return item.describeContents();
    }

    /**
     * o, or the PoiItem it wraps when o is an LPPoiItem, is passed to the wrapped PoiItem, so the
     * result follows PoiItem.equals. With no item the result is always false, even for this same object.
     */
    public boolean equals(Object o) {
        if (item == null) return false;
        if (o instanceof LPPoiItem) o = ((LPPoiItem) o).item;
        return item.equals(o);
    }

    public int hashCode() {
        // 0 with no item; this is consistent with equals, which never reports such a wrapper equal
        // to anything.
        if (item == null) return 0;
        return item.hashCode();
    }

    public String toString() {
        // Empty string with no item, so string concatenation never shows the text null.
        if (item == null) return "";
        return item.toString();
    }
}
