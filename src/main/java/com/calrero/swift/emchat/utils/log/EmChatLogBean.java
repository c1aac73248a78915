/*
 * A mutable log record with fields for the event, user and socket state, request data, handshake
 * message id and type, IP, client handle and user type. It also keeps an insertion-ordered map of
 * custom fields, so extra keys appear in the order they were put.
 */
package com.calrero.swift.emchat.utils.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 日志打印信息描述
 */

public class EmChatLogBean {
    //事件
    private String event;
    //imId
    private String imId;
    //socket 服务器的状态
    private String imState;
    //请求数据
    private String data;
    //握手消息id
    private String msgId;
    //消息类型
    private String msgAction;
    //ip
    private String ip;
    //clientHandle句柄
    private String imClientId ;
    //用户标识 c-会话用户 e-im通道用户
    private String imUserType;
    //自定义字段
    private LinkedHashMap<String,Object> customInfo = new LinkedHashMap<>();

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImState() {
        return imState;
    }

    public void setImState(String imState) {
        this.imState = imState;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgAction() {
        return msgAction;
    }

    public void setMsgAction(String msgAction) {
        this.msgAction = msgAction;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getImClientId() {
        return imClientId;
    }

    public void setImClientId(String imClientId) {
        this.imClientId = imClientId;
    }

    public String getImUserType() {
        return imUserType;
    }

    public void setImUserType(String imUserType) {
        this.imUserType = imUserType;
    }

    /**
     * Returns the live map itself, so callers add custom fields by putting into it directly.
     */
    public LinkedHashMap<String, Object> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, Object> customInfo) {
        // Keeps the field a LinkedHashMap. A null or a LinkedHashMap is stored as given, as the
        // same instance, so the caller's later edits show here. Any other Map is copied in its
        // iteration order at call time: a HashMap with keys a and b is copied in whatever order it
        // yields them. After null, getCustomInfo returns null.
        this.customInfo = customInfo == null || customInfo instanceof LinkedHashMap
                ? (LinkedHashMap<String, Object>) customInfo
                : new LinkedHashMap<String, Object>(customInfo);
    }

}
