/*
 * NullPointerException subtype whose constructor just passes the detail message upward.
 */
package com.calrero.swift.ad.error;

public class CusBannerListNullPointerException extends NullPointerException {

    public CusBannerListNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
