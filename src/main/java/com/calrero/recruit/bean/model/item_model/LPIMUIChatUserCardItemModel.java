/*
 * Parses a user card message: analyze reads extType and the extBody string from the payload
 * extension, parses extBody into a Gson object, keeps its bizType and maps its bizData onto
 * UserCardBizExt.
 */
package com.calrero.recruit.bean.model.item_model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.widget.type47.ext_bean.UserCardBizExt;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 用户名片消息
 * extType:203
 */
public class LPIMUIChatUserCardItemModel extends LPIMUIChatMessageItemModel {

    public UserCardBizExt mBizExt;

    public String mBizType;

    public LPIMUIChatUserCardItemModel(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);

        JSONObject json = orignal.getPayLoadExt();
        if (null != json) {
            // A missing extType reads as 0, which never matches 203.
            int extType = json.optInt("extType");
            JsonObject extBody = null;
            try {
                extBody = MessageCreateExt.sJsonParser.parse(json.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }

            if (null != extBody) {
                // bizType is kept for any extType, while mBizExt is filled only when extType is
                // 203.
                mBizType = GsonUtils.optString(extBody, "bizType");
                JsonObject bizData = GsonUtils.optJsonObject(extBody, "bizData");

                if (extType == 203) {
                    mBizExt = GsonUtils.jsonToBean(bizData, UserCardBizExt.class);
                }
            }
        }
    }

}
