/*
 * Stores lookup data in plain fields behind getters and setters, with each language variant in its
 * own field, such as mRegions and mEnRegions. getCitiesByName is the only method with any logic.
 * It reads areaPropertyMap, which has a getter but no setter in this class. Serializing an
 * instance writes every stored list and map along with it.
 */
package com.calrero.apply.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for lookup lists such as positions, industries, salaries, provinces, regions
 * and hot cities. These come in Chinese, English and Selvolia variants. Each field stays null until
 * its setter runs. Setters keep the caller's list or map itself, so later changes to that
 * collection show up here.
 */
public class PropertyInfoCache implements Serializable {

    /**
     * Fixed version id: Java serialization rejects a stored object whose id differs, so changing
     * this makes earlier serialized caches unreadable.
     */
    private static final long serialVersionUID = 1;

    private List<Property> mPositions;// 职位类别
    private List<Property> mPositionType;// 全部职位子类

    private List<Property> mSearchType;// 查询类别
    private List<Property> mIndustrys; // 行业

    private List<Property> mSalarys;//期望薪酬

    private Map<String, List<Property>> mMapPosition;

    private List<Property> mProvinces; // 省份

    private Map<String, List<Property>> mRegions; // 地区

    private Map<String, List<Property>> mEnRegions; // 英文地区

    private List<Property> mHotCities;   //热门城市

    private List<Property> mHotCitiesEn;   //英文热门城市

    private List<Property> mEnPositions;// 英文 职位类别

    private List<Property> mEnIndustrys; // 英文 行业

    private List<Property> mEnProvinces; // 英文 省份

    private Map<String, List<Property>> mEnMapPosition;// 职位类别英文版

    /**
     * Keyed by a name string; getCitiesByName returns the list of strings stored under that key.
     */
    private HashMap<String, List<String>> areaPropertyMap;

    private List<Property> mSelvoliaPositions;// 猎头版 职位类别

    private Map<String, List<Property>> mSelvoliaMapPosition;// 猎头版 职位子类

    private List<Property> mSelvoliaIndustrys; //猎头版行业

    /**
     * Returns the field itself, so a caller that changes the map changes this cache; null when
     * nothing was stored.
     */
    public HashMap<String, List<String>> getAreaPropertyMap() {
        return areaPropertyMap;
    }

    /**
     * Returns the list stored under name, or null when the map is null, the name is absent or the
     * key maps to null; e.g. a map holding "A" -> ["x","y"] gives ["x","y"] for "A" and null for
     * "B".
     */
    public List<String> getCitiesByName(String name) {
        List<String> list = null;
        if (areaPropertyMap != null && areaPropertyMap.get(name) != null) {
            list = areaPropertyMap.get(name);
        }
        if (list != null) {
            return list;
        }
        return null;

    }

    public List<Property> getProvinces() {
        return mProvinces;
    }

    /**
     * Like every setter here, stores the reference without copying it; passing null clears the
     * field.
     */
    public void setProvinces(List<Property> mProvinces) {
        this.mProvinces = mProvinces;
    }

    public List<Property> getEnProvinces() {
        return mEnProvinces;
    }

    public void setEnProvinces(List<Property> mEnProvinces) {
        this.mEnProvinces = mEnProvinces;
    }

    public Map<String, List<Property>> getRegions() {
        return mRegions;
    }

    /**
     * Values are lists of Property grouped under a String key; the English variant lives in
     * mEnRegions.
     */
    public void setRegions(Map<String, List<Property>> regions) {
        this.mRegions = regions;
    }

    public Map<String, List<Property>> getEnRegions() {
        return mEnRegions;
    }

    public void setEnRegions(Map<String, List<Property>> enRegions) {
        this.mEnRegions = enRegions;
    }

    public List<Property> getHotCities() {
        return mHotCities;
    }

    public void setHotCities(List<Property> hotCities) {
        this.mHotCities = hotCities;
    }

    public List<Property> getHotCitiesEn() {
        return mHotCitiesEn;
    }

    public void setHotCitiesEn(List<Property> hotCitiesEn) {
        this.mHotCitiesEn = hotCitiesEn;
    }

    public void setSelvoliaIndustrys(List<Property> selvoliaIndustrys) {
        this.mSelvoliaIndustrys = selvoliaIndustrys;
    }

    public List<Property> getSelvoliaIndustrys() {
        return mSelvoliaIndustrys;
    }

    public Map<String, List<Property>> getSelvoliaMapPosition() {
        return mSelvoliaMapPosition;
    }

    public void setSelvoliaMapPosition(Map<String, List<Property>> selvoliaMapPosition) {
        this.mSelvoliaMapPosition = selvoliaMapPosition;
    }

    public void setSelvoliaPositions(List<Property> selvoliaPositions) {
        this.mSelvoliaPositions = selvoliaPositions;
    }

    public List<Property> getSelvoliaPositions() {
        return mSelvoliaPositions;
    }

    public List<Property> getPositionType() {
        return mPositionType;
    }

    public void setPositionType(List<Property> positionType) {
        this.mPositionType = positionType;
    }

    public List<Property> getSearchType() {
        return mSearchType;
    }

    public void setSearchType(List<Property> searchType) {
        this.mSearchType = searchType;
    }

    public List<Property> getSalarys() {
        return mSalarys;
    }

    public void setSalarys(List<Property> salarys) {
        this.mSalarys = salarys;
    }

}
