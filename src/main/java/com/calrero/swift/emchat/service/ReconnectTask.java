/*
 * Runnable that, unless stopped, doubles its own delay, asks the service to reconnect imId in the
 * background, then clears its queued flag. The delay starts at minTime, reset() restores it, and
 * getReconnectTime() exposes it.
 */
package com.calrero.swift.emchat.service;

import com.calrero.swift.emchat.utils.LogUtil;

public class ReconnectTask implements Runnable {
    private LPIMService service;
    private String imId;
    private boolean stop;

    private final long maxTime = 300000L;
    private final long minTime = 5000L;
    private long reconnectTime = minTime;

    private boolean isInQueen;

    public ReconnectTask(LPIMService service, String imId) {
        this.service = service;
        this.imId = imId;
    }

    public String getImId() {
        return imId;
    }

    public void reset() {
        reconnectTime = minTime;
    }

    /**
     * Doubles the delay while it is below maxTime, never going past maxTime; once at or above
     * maxTime, it is set back to maxTime.
     */
    private void increaseTime() {
        if (reconnectTime < maxTime) {
            reconnectTime = Math.min(reconnectTime * 2, maxTime);
        } else {
            reconnectTime = maxTime;
        }
    }

    public long getReconnectTime() {
        return reconnectTime;
    }
    public boolean isInQueen() {
        return isInQueen;
    }

    public void setInQueen(boolean inQueen) {
        isInQueen = inQueen;
    }

    public void stop() {
        stop = true;
    }

    @Override
    public void run() {
        if(LogUtil.isDebug()) {
            LogUtil.showLog("ReconnectTask run! imId = " + imId + "==== task stop =" + stop);
        }
        // A stopped task returns without touching the delay or the queued flag.
        if(stop) {
            return;
        }
        // The delay grows before reconnecting, so a first run moves 5000 to 10000; later runs
        // reach 160000, then 300000 instead of 320000.
        increaseTime();
        service.reConnectInBackground(imId, true);
        isInQueen = false;
    }
}
