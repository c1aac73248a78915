/*
 * Caches ARouter service providers by path in one map per manager instance.
 */
package com.calrero.router.core;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * 按路径缓存通过 ARouter 获取的服务。
 */
public class LPServiceManager {

    /**
     * Holds only non-null IProvider results, keyed by the path that was requested.
     */
    private HashMap<String, IProvider> serviceMap;

    LPServiceManager() {
        serviceMap = new HashMap<>();
    }

    public void registerService(String servicePath) {
        if (!TextUtils.isEmpty(servicePath)) {
            // Results that are null or not an IProvider are dropped and never cached.
            Object obj = ARouter.getInstance().build(servicePath).navigation();
            if (obj != null) {
                if (obj instanceof IProvider) {
                    IProvider provider = (IProvider) obj;
                    serviceMap.put(servicePath, provider);
                }
            }
        }
    }

    public IProvider getBaseService(String servicePath) {
        if (TextUtils.isEmpty(servicePath)) {
            return null;
        }
        // A cache miss triggers a lookup; a path that resolves to nothing stays uncached, so each
        // later call looks it up again and returns null.
        if (null != serviceMap.get(servicePath)) {
            return serviceMap.get(servicePath);
        }
        registerService(servicePath);
        return serviceMap.get(servicePath);
    }
}
