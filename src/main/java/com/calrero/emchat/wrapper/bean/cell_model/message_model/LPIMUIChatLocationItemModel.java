/*
 * Builds the chat item model for a location message: after the base analysis, it copies the
 * address text and coordinates from the location body so the view can read them. map is never set
 * here.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import android.graphics.Bitmap;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.LocationMsgBody;

/**
 * 地址位置消息
 */
public class LPIMUIChatLocationItemModel extends LPIMUIChatMessageItemModel {
    /**
     * 详细描述
     */
    public String addressDesc;
    /**
     * 经度
     */
    public double lng;
    /**
     * 纬度
     */
    public double lat;

    /**
     * 地图占位图
     */
    public Bitmap map;

    public LPIMUIChatLocationItemModel(EMMessage msg) {
        super(msg);
    }

    /**
     * 分析并解析扩展字段
     *
     * @param msg
     */
    @Override
    public void analyze(EMMessage msg) {
        super.analyze(msg);
        // The cast requires the message body to be a LocationMsgBody; another body type throws
        // ClassCastException.
        LocationMsgBody msgBody = (LocationMsgBody) msg.getMsgBody();
        addressDesc = msgBody.getAddr();
        lng = msgBody.getLng();
        lat = msgBody.getLat();
    }
}
