/*
 * Holds the details a company supplies for authentication as plain mutable fields. Each field is
 * written and read only through its own setter and getter, with no validation, defaulting or
 * cross-field checks. Area and scale are each kept twice, as a code and as a display text. Nothing
 * keeps each pair in step, so callers must set both values. Every field is a String or a
 * primitive, so the whole Serializable instance can be passed between components as one value.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class CompanyAuthBean implements Serializable {
    private String mCompanyName;
    private String mAreaCode;
    private String mArea;
    private String mScaleCode;
    private String mScale;
    private String mAddress;
    private String mIndustryCode;
    private String mTitle;
    private String certMode;
    /**
     * Kept as an int rather than a boolean and exposed as getMainLand/setMainLand. Any value,
     * including 0 before the setter is called, comes back unchanged.
     */
    private int isMainLand;
    private boolean isHunter;

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }

    public String getScaleCode() {
        return mScaleCode;
    }

    public void setScaleCode(String scaleCode) {
        mScaleCode = scaleCode;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getScale() {
        return mScale;
    }

    public void setScale(String scale) {
        mScale = scale;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getIndustryCode() {
        return mIndustryCode;
    }

    public void setIndustryCode(String industryCode) {
        mIndustryCode = industryCode;
    }

    public int getMainLand() {
        return isMainLand;
    }

    public void setMainLand(int mainLand) {
        isMainLand = mainLand;
    }

    public boolean isHunter() {
        return isHunter;
    }

    public void setHunter(boolean hunter) {
        isHunter = hunter;
    }

    public String getCertMode() {
        return certMode;
    }

    public void setCertMode(String certMode) {
        this.certMode = certMode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
