/*
 * Carries the receiver's imId, the other party's imId, a message ID bound and a page size for
 * paging back through a chat's messages.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LoadMessagesParam extends BaseParamBean {
    /**
     * Arguments follow the order imId, oppositeImId, maxMessageId, pageSize; the two imIds share a
     * type, so swapping them compiles silently.
     */
    public LoadMessagesParam(String imId,String oppositeImId,String maxMessageId, int pageSize) {
        this.imId=imId;
        this.oppositeImId=oppositeImId;
        this.maxMessageId=maxMessageId;
        this.pageSize=pageSize;
    }

    /**
     * 领取者imId
     */
    @Parma
    public String imId;

    /**
     * 当前聊天的对方的 imId
     */
    @Parma
    public String oppositeImId;

    /**
     * 拉取该消息之前的消息
     */
    @Parma
    public String maxMessageId;

    /**
     * 请求页面大小
     */
    @Parma
    public int pageSize;

    /**
     * All four fields also have plain getters and setters, and the fields are public, so both
     * routes change the same values.
     */
    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getOppositeImId() {
        return oppositeImId;
    }

    public void setOppositeImId(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    public String getMaxMessageId() {
        return maxMessageId;
    }

    public void setMaxMessageId(String maxMessageId) {
        this.maxMessageId = maxMessageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
