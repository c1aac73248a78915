/*
 * Holds one cache operation: the NetCache record it concerns, an int request type whose values are
 * not interpreted here, and an optional listener. The two-argument constructor leaves the listener
 * null, so callers must allow for getListener returning null. The getters and setters only read
 * and replace these three fields.
 */
package com.calrero.recruit.util.net;

public class NetCacheTask {

    /**
     * 请求参数
     */
    private NetCache dataResource;

    /**
     * 请求方式
     */
    private int type;

    /**
     * Given a NetCache through selectComplete when one is chosen; null if the two-argument
     * constructor was used.
     */
    private INetCacheSelectListener listener;

    public NetCacheTask(NetCache dataResource,int type){
        this.dataResource = dataResource;
        this.type = type;
    }
    public NetCacheTask(NetCache dataResource,int type,INetCacheSelectListener listener){
        this.dataResource = dataResource;
        this.type = type;
        this.listener  = listener;
    }

    public NetCache getDataResource() {
        return dataResource;
    }

    public void setDataResource(NetCache dataResource) {
        this.dataResource = dataResource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public INetCacheSelectListener getListener() {
        return listener;
    }

    public void setListener(INetCacheSelectListener listener) {
        this.listener = listener;
    }
}
