/*
 * Decodes a type-211 card message's payload extension into ext with Gson; its business data is a
 * list of modules, each with a message, scheme, url, width and height. When the message has no
 * payload extension, ext stays null.
 */
package com.calrero.recruit.bean.model.item_model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息类型211（卡片类型）
 */
public class IMItem211CardModel extends LPIMUIChatMessageItemModel {

    public Ext<BizData, BsData> ext;

    public IMItem211CardModel(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);
        JSONObject jsonObjectSe = orignal.getPayLoadExt();
        if (jsonObjectSe != null) {
            // The TypeToken subclass keeps the generic arguments, so nested data is built as this
            // file's BizData and BsData types.
            Type type = new TypeToken<Ext<BizData, BsData>>() {
            }.getType();

            Gson gson = new Gson();
            String json = jsonObjectSe.toString();

            ext = gson.fromJson(json, type);

        }
    }

    public static class BsData extends Ext.BsData {
    }

    public static class BizData extends Ext.BizData {

        public List<BizModule> moduleList;

    }

    public static class BizModule {

        public String msg;

        public String scheme;

        public String url;

        public int width;

        public int height;
    }

}
