/*
 * NullPointerException subtype carrying a detail message, handed straight to the superclass.
 */
package com.calrero.swift.ad.error;

public class CusBannerViewNullPointerException extends NullPointerException{
    public CusBannerViewNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
