/*
 * Holds the image URL that the pager adapter loads for one banner.
 */
package com.calrero.widget.cycleviewpager.core;

public class BannerData {

    private String url;

    public String getUrl() {
        return url;
    }
}
