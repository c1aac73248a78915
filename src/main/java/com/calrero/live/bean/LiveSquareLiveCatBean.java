/*
 * Read-only holder that pairs a content-type code with a description. contentType is a boxed
 * Integer, so it can be null, and toString prints both fields with desc in quotes.
 */
package com.calrero.live.bean;

public class LiveSquareLiveCatBean {

    private Integer contentType;
    private String desc;

    public Integer getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "LiveSquareLiveCatBean{" +
                "contentType=" + contentType +
                ", desc='" + desc + '\'' +
                '}';
    }
}
