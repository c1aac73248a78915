/*
 * A log request entity that supplies its URL and body content to the Request base class. _id links
 * it to its row in LogDB and is -1 until set. The URL is built once per instance from LPChat's
 * monitor domain.
 */
package com.calrero.swift.emchat.utils.log;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.httpclient.inters.impl.Request;

/**
 * 异步请求的实体类封装
 */
public class LogMsg extends Request {
    //数据在db中的id
    private int _id = -1;
    /**
     * Computed when each instance is created, so LPChat.getInstance must already work then. Later
     * changes to the domain do not reach existing messages.
     */
    private String url = "https://mobile-monitor." + LPChat.getInstance().getMonitorDomain();
    //数据json
    private String content;

    public LogMsg(int id, String content) {
        this._id = id;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
