/*
 * Registers the image host with the dynamic URL service, using the gateway config domain, and
 * keeps the global image-domain constant up to date. A result from the server or a local result
 * replaces that constant only when it holds exactly one entry. A failure or any other result
 * leaves the current domain in place.
 */
package com.calrero.apply.manager;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.dynamicurl.DynamicUrlBean;
import com.calrero.swift.dynamicurl.DynamicUrlListener;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicDomainManager extends BaseManager {

    private static DynamicDomainManager instance = new DynamicDomainManager();

    public static DynamicDomainManager getInstance() {
        return instance;
    }

    public void init() {
        // The request carries a single entry tagged "img", seeded with the current default image
        // host.
        List<DynamicUrlBean> dynamicUrlBeanList = new ArrayList<>();
        DynamicUrlBean imgDomain = new DynamicUrlBean();
        imgDomain.setHost(BaseUrlConstants.IMG_DOMAIN);
        imgDomain.setDomain_type("img");
        dynamicUrlBeanList.add(imgDomain);
        SwiftApplication.initDynamicUrl(dynamicUrlBeanList, new DynamicUrlListener() {
            @Override
            public void onSuccessServer(List<DynamicUrlBean> list) {
                // Only a single-entry result is applied, because it matches the single entry that
                // was requested; empty or multi-entry results change nothing.
                if (!ListUtils.isEmpty(list)) {
                    if (list.size() == 1) {
                        BaseUrlConstants.IMG_DOMAIN = list.get(0).getHost();
                    }
                }
            }

            @Override
            public void onSuccessLoc(List<DynamicUrlBean> list) {
                // The local result follows the same single-entry rule as the server result.
                if (!ListUtils.isEmpty(list)) {
                    if (list.size() == 1) {
                        BaseUrlConstants.IMG_DOMAIN = list.get(0).getHost();
                    }
                }
            }

            // On failure, IMG_DOMAIN keeps whatever value it already had.
            @Override
            public void onFail() {

            }
        }, BaseUrlConstants.GATE_WAY_DOMAIN_CONFIG);
    }
}
