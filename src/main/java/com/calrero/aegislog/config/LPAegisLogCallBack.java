package com.calrero.aegislog.config;

/**
 * Host-supplied cache and upload tuning. The values are clamped by the cache and upload configs.
 */
public interface LPAegisLogCallBack {

    int uploadMaxCount();

    int uploadPollTime();

    int uploadRealTime();

    int cacheMaxCount();

    int cachePollTime();
}
