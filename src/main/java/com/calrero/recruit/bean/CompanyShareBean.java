/*
 * Holds a company's share data: a title and URL for the wxa target and a separate h5 URL. All
 * three are plain strings, set and read through accessors with no checks.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class CompanyShareBean implements Serializable {
    private String wxaShareTitle;
    private String wxaShareUrl;
    private String h5ShareUrl;

    public String getWxaShareTitle() {
        return wxaShareTitle;
    }

    public void setWxaShareTitle(String wxaShareTitle) {
        this.wxaShareTitle = wxaShareTitle;
    }

    public String getWxaShareUrl() {
        return wxaShareUrl;
    }

    public void setWxaShareUrl(String wxaShareUrl) {
        this.wxaShareUrl = wxaShareUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }
}
