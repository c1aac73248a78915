/*
 * Holds the cache polling settings, whose setters clamp their input: the poll interval is kept
 * between 1000 and 10000 ms (default 5000) and the count threshold between 5 and 200 (default 20).
 */
package com.calrero.aegislog.config;

public class LPAegisLogCacheConfig {

    //缓存轮询间隔时间(单位毫秒)范围在1s-10s
    private int pollTime = 5000;

    //缓存达到多少条进行判断
    private int maxCount = 20;

    /**
     * For example, 500 becomes 1000 and 15000 becomes 10000.
     */
    public void setPollTime(int i) {
        if (i < 1000) {
            this.pollTime = 1000;
        } else {
            this.pollTime = Math.min(i, 10000);
        }
    }

    public void setMaxCount(int i) {
        if (i < 5) {
            this.maxCount = 5;
        } else {
            this.maxCount = Math.min(i, 200);
        }
    }

    public int getPollTime() {
        return this.pollTime;
    }

    public int getMaxCount() {
        return this.maxCount;
    }
}
