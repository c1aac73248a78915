/*
 * Chat card cell model that, after the base parsing, maps the whole payload extension with Gson
 * into an Ext. Its bizData carries title, content, card title, icon URL and param strings.
 */
package com.calrero.recruit.bean.model.item_model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class IMItem203CardModel extends LPIMUIChatMessageItemModel {
    public IMItem203CardModel(EMMessage value) {
        super(value);
    }

    public Ext<BizData,BsData> ext;
    @Override
    public void analyze(EMMessage value) {
        super.analyze(value);
        JSONObject ext = value.getPayLoadExt();
        if (ext != null) {
            // The TypeToken keeps the generic arguments, so Gson builds the nested BizData and
            // BsData classes instead of generic maps.
            Type type = new TypeToken<Ext<BizData,BsData>>() {
            }.getType();
            Gson gson = new Gson();
            // The extension is turned back into text first, because Gson parses strings, not
            // org.json objects.
            this.ext = (Ext<BizData,BsData>) NBSGsonInstrumentation.fromJson(gson, (ext instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) ext) : ext.toString()), type);
        }
    }
    public static class BizData extends Ext.BizData{
        public String title;
        public String content;
        public String cardTitle;
        public String iconUrl;
        public String param;

    }

    public static class BsData extends Ext.BsData{

    }


}
