/*
 * Request fields for paging one-to-one messages between a sender and a receiver imId, starting
 * from a base message id.
 */
package com.calrero.imdata.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 拉取单聊消息
 */
public class LoadMessagesParam extends BaseParamBean {
    /**
     * 发送人imID
     */
    @Parma
    public String imId;
    /**
     * 接收人imID
     */
    @Parma
    public String oppositeImId;
    /**
     * 查询基准值
     */
    @Parma
    public String maxMessageId;
    /**
     * 分页大小
     */
    @Parma
    public int pageSize;

    /**
     * MessageLoadManager passes a null maxMessageId for the first page and the last received msgId
     * after that, always with pageSize 100.
     */
    public LoadMessagesParam(String imId, String oppositeImId, String maxMessageId, int pageSize) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.maxMessageId = maxMessageId;
        this.pageSize = pageSize;
    }
}
