/*
 * Chat message cell model that, after the base parsing, reads the message's payload extension and,
 * for extension type 208, maps its extBody.bizData object to ButtonImageBiz.
 */
package com.calrero.recruit.bean.model.item_model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.widget.type47.ext_bean.ButtonImageBiz;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class ButtonImageItemModel extends LPIMUIChatMessageItemModel {
    public ButtonImageBiz bizExt;
    public ButtonImageItemModel(EMMessage value) {
        super(value);
    }

    @Override
    public void analyze(EMMessage value) {
        super.analyze(value);
        JSONObject ext = value.getPayLoadExt();
        if (ext != null) {
            int extType = ext.optInt("extType", 0);
            JsonObject extBody = null;
            try {
                // extBody is a JSON string inside the extension. Malformed text or a non-object
                // value is caught here, and bizExt then stays unset.
                extBody = MessageCreateExt.sJsonParser.parse(ext.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }
            if (extBody != null) {
                JsonObject bizData = GsonUtils.optJsonObject(extBody, "bizData");
                // Any other extension type leaves bizExt as it was.
                if (extType == 208) {
                    bizExt = GsonUtils.jsonToBean(bizData, ButtonImageBiz.class);
                }
            }
        }
    }

}
