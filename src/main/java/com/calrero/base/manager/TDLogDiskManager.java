/*
 * Eagerly created singleton that forwards identity values to the LogDiskManager singleton. Each
 * method returns this, so updates can be chained, such as
 * getInstance().updateUserId(id).updateUUId(uuid).
 */
package com.calrero.base.manager;

import com.calrero.td.base.sdk.logdisk.LogDiskManager;

public class TDLogDiskManager extends BaseManager {
    private static final TDLogDiskManager instance = new TDLogDiskManager();

    private TDLogDiskManager() {

    }

    public static TDLogDiskManager getInstance() {
        return instance;
    }

    public TDLogDiskManager updateUserId(String userId) {
        LogDiskManager.getInstance().updateUserId(userId);
        return this;
    }

    public TDLogDiskManager updateUUId(String uuid) {
        LogDiskManager.getInstance().updateUUId(uuid);
        return this;
    }

    public TDLogDiskManager updateApplyAppId() {
        LogDiskManager.getInstance().updateApplyAppId();
        return this;
    }

    public TDLogDiskManager updateOAID(String oaid){
        LogDiskManager.getInstance().updateOAID(oaid);
        return this;
    }
}
