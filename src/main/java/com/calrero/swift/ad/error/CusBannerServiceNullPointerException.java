/*
 * NullPointerException subtype that only forwards its detail message to the superclass.
 */
package com.calrero.swift.ad.error;

public class CusBannerServiceNullPointerException extends NullPointerException{

    public CusBannerServiceNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
