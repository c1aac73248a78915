package com.calrero.swift.push.log;

/**
 * Plain field carrier. Every field is a String, so numeric values must be converted before they
 * are assigned.
 */
public class LPPushLogBean {
	  /**
     * 用户id
     */
    public String rid;
    /**
     *PC, Wap, Android, iPhone, Ipad 
     */
    public String rtype;
    /**
     * 设备类型
     */
    public String ctype;
    /**
     * 推送类型
     */
    public String pacc;
    /**
     * 推送事件
     */
    public String pushevent;
    /**
     * 推送渠道
     */
    public String buss;
    /**
     * ip
     */
    public String ip;
}
