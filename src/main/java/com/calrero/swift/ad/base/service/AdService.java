/*
 * Contract for an ad service typed by its AdInfo subtype, exposing loadData.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;

public interface AdService<T extends AdInfo> {
    void loadData();
}
