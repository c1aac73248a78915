/*
 * Holds the upload rotation settings, with setters that clamp their input: the poll interval to
 * 15000–60000 ms (default 30000), the upload threshold to 50–1000 records (default 200) and the
 * real-time interval to 0–2000 ms (default 1000).
 */
package com.calrero.aegislog.config;

public class LPAegisLogUploadConfig {

    //轮转间隔时间(单位毫秒)范围在15s-60s
    private int pollTime = 30000;

    //达到多少条进行上传
    private int maxCount = 200;
    //轮转实时间隔时间(单位毫秒)范围在0s-2s
    private int realTime = 1000;

    public int getPollTime() {
        return this.pollTime;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getRealTime() {
        return this.realTime;
    }

    public void setPollTime(int i) {
        if (i < 15000) {
            this.pollTime = 15000;
        } else {
            this.pollTime = Math.min(i, 60000);
        }
    }

    public void setMaxCount(int i) {
        if (i < 50) {
            this.maxCount = 50;
        } else {
            this.maxCount = Math.min(i, 1000);
        }
    }

    /**
     * Negative values become 0, and for example 2500 becomes 2000.
     */
    public void setRealTime(int i) {
        if (i < 0) {
            this.realTime = 0;
        } else {
            this.realTime = Math.min(i, 2000);
        }
    }
}
