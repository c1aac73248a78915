/*
 * Message data for a card built from a list of modules, each with text, image url and size, and a
 * scheme. The extension is supplied through setBizDataBsDataExt, and the view type is always 7001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.bean.model.item_model.Ext;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

/**
 * Name: IM 系列消息数据
 */
public class IM211Data extends IMBaseData {
    public IM211Data(EMMessage message) {
        super(message);
    }

    @Override
    public int getIMViewType() {
        return 7001;
    }

    public Ext<BizData, BsData> getBizDataBsDataExt() {
        return mBizDataBsDataExt;
    }

    public void setBizDataBsDataExt(Ext<BizData, BsData> bizDataBsDataExt) {
        mBizDataBsDataExt = bizDataBsDataExt;
    }

    /**
     * The field is public and also has a getter and setter, so either path can change it.
     */
    public Ext<BizData, BsData> mBizDataBsDataExt;

    public static class BizData extends Ext.BizData {
        public List<BizModule> moduleList;
    }

    public static class BsData extends Ext.BsData {
    }

    public static class BizModule {
        public String msg;
        public String url;
        public String scheme;
        public int width;
        public int height;
    }
}
