/*
 * Holds a location, meaning latitude, longitude, a name, a search keyword and type, zoom, range
 * and several int flags and sizes, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes all sixteen fields in a fixed order. CREATOR rebuilds an instance by
 * reading them back through the setters in that same order, so the two sequences form a positional
 * contract. Three fields start with non-zero defaults, and these survive only on instances built
 * locally and never overwritten.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocInfo implements Parcelable {

	private int type;
	private int isSearch;
	private int isShowCenter;
	private double lat;
	private double lon;
	private String name;
    /**
     * Starts at 1 rather than 0. Unparceling replaces it with the sender's value, so the default
     * matters only for locally constructed objects.
     */
    private int navSel=1;
	/**
	 * Defaults to 16 and, like range below, is overwritten when unparceled.
	 */
	private int zoom =16;
	private int range=2000;
	private int isNav;
	private int returnbit;
	private int barback;
    private int centertitlesize;
	private int rightsize;
	private String searchKeyWord;
	private String searchType;
	
	public int getBarback() {
		return barback;
	}

	public void setBarback(int barback) {
		this.barback = barback;
	}

	public int getCentertitlesize() {
		return centertitlesize;
	}

	public void setCentertitlesize(int centertitlesize) {
		this.centertitlesize = centertitlesize;
	}

	public int getRightsize() {
		return rightsize;
	}

	public void setRightsize(int rightsize) {
		this.rightsize = rightsize;
	}
 
	public int getNavSel() {
		return navSel;
	}

	public int getReturnbit() {
		return returnbit;
	}

	public void setReturnbit(int returnbit) {
		this.returnbit = returnbit;
	}

	public void setNavSel(int navSel) {
		this.navSel = navSel;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getType() {
		return type;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsSearch() {
		return isSearch;
	}

	public void setIsSearch(int isSearch) {
		this.isSearch = isSearch;
	}

	public int getIsNav() {
		return isNav;
	}

	public void setIsNav(int isNav) {
		this.isNav = isNav;
	}

	public int getIsShowCenter() {
		return isShowCenter;
	}

	public void setIsShowCenter(int isShowCenter) {
		this.isShowCenter = isShowCenter;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in createFromParcel exactly. Parcel data is
	 * positional, so inserting or reordering one write shifts every later read onto the wrong
	 * field. Null strings pass through writeString and readString as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(type);
		parcel.writeInt(isSearch);
		parcel.writeInt(isShowCenter);
		parcel.writeDouble(lat);
		parcel.writeDouble(lon);
		parcel.writeString(name);
		parcel.writeInt(zoom);
		parcel.writeInt(range);
		parcel.writeInt(isNav);
		parcel.writeInt(navSel);
		parcel.writeInt(returnbit);
		parcel.writeInt(barback);
		parcel.writeInt(centertitlesize);
		parcel.writeInt(rightsize);
		parcel.writeString(searchKeyWord);
		parcel.writeString(searchType);
	}

	/**
	 * The Android framework looks up this static factory by the name CREATOR to rebuild LocInfo
	 * objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<LocInfo> CREATOR = new Parcelable.Creator<LocInfo>() {
		public LocInfo[] newArray(int size) {
			return new LocInfo[size];
		}

		public LocInfo createFromParcel(Parcel parcel) {
			LocInfo entity = new LocInfo();
			// With a null parcel the entity keeps only its defaults: navSel 1, zoom 16, range
			// 2000, and every other field zero or null.
			if(parcel != null){
				entity.setType(parcel.readInt());
				entity.setIsSearch(parcel.readInt());
				entity.setIsShowCenter(parcel.readInt());
				entity.setLat(parcel.readDouble());
				entity.setLon(parcel.readDouble());
				entity.setName(parcel.readString());
				entity.setZoom(parcel.readInt());
				entity.setRange(parcel.readInt());
				entity.setIsNav(parcel.readInt());
				entity.setNavSel(parcel.readInt());
				entity.setReturnbit(parcel.readInt());
				entity.setBarback(parcel.readInt());
				entity.setCentertitlesize(parcel.readInt());
				entity.setRightsize(parcel.readInt());
				entity.setSearchKeyWord(parcel.readString());
				entity.setSearchType(parcel.readString());
			}
			return entity;
		}

	};

}
