/*
 * Location message cell: analyze copies the address text, latitude and longitude from the
 * LocationMsgBody, and the map bitmap is not filled here.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import android.graphics.Bitmap;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.LocationMsgBody;

public class LPIMUIChatLocationItemModel extends LPIMUIChatMessageItemModel {

    /**
     * 地图Bitmap图，用于显示
     */
    public Bitmap map;

    public double lat;
    public double lng;
    public String addressDesc;


    public LPIMUIChatLocationItemModel(EMMessage original) {
        super(original);
    }

    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);

        // Requires a non-null LocationMsgBody; otherwise the cast or the getAddr call throws out
        // of analyze and the constructor.
        LocationMsgBody body = (LocationMsgBody) original.getMsgBody();
        addressDesc = body.getAddr();
        lng = body.getLng();
        lat = body.getLat();
    }
}
