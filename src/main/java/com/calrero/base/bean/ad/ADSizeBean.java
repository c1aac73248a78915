/*
 * Holds an ad's width and height as strings rather than numbers.
 */
package com.calrero.base.bean.ad;

public class ADSizeBean {

    /**
     * width : 249
     * height : 202
     */

    public String width;
    public String height;
}
