package com.calrero.swift.dynamicurl;

import java.util.List;

/**
 * Results of SwiftApplication.initDynamicUrl: the hosts known locally, then those from the server.
 */
public interface DynamicUrlListener {
    void onSuccessLoc(List<DynamicUrlBean> urls);

    void onSuccessServer(List<DynamicUrlBean> urls);

    void onFail();
}
