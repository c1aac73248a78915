/*
 * Serializable snapshot of DynamicUrlBean entries with a modification time; the full constructor
 * keeps the list reference it is given, while the empty one leaves modifytime 0 and urls null.
 */
package com.calrero.swift.dynamicurl;

import java.io.Serializable;
import java.util.List;

public class DynamicUrlStore implements Serializable {

    private long modifytime;

    private List<DynamicUrlBean> urls;

    public DynamicUrlStore(long modifytime, List<DynamicUrlBean> urls) {
        this.modifytime = modifytime;
        this.urls = urls;
    }

    public DynamicUrlStore() {
    }

    public long getModifytime() {
        return modifytime;
    }


    public List<DynamicUrlBean> getUrls() {
        return urls;
    }
}
