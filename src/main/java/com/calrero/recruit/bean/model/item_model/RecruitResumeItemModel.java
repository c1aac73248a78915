/*
 * Parses a recruitment resume message: analyze takes the payload extension, parses its extBody
 * string into a Gson object, and maps bizData onto PositionBizExt only when the message type
 * qualifies.
 */
package com.calrero.recruit.bean.model.item_model;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.widget.type47.ext_bean.PositionBizExt;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 招聘简历IM消息
 */
public class RecruitResumeItemModel extends LPIMUIChatMessageItemModel {

    public PositionBizExt bizExt;//业务数据

    public RecruitResumeItemModel(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);

        JSONObject json = orignal.getPayLoadExt();
        if (null != json) {
            int extType = json.optInt("extType", 0);
            JsonObject extBody = null;
            try {
                extBody = MessageCreateExt.sJsonParser.parse(json.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }

            if (null != extBody) {
                String bizType = GsonUtils.optString(extBody, "bizType");
                JsonObject bizData = GsonUtils.optJsonObject(extBody, "bizData");

                // extType 201 qualifies with any bizType, while 203 qualifies only with bizType
                // "1". For example, extType 203 with bizType "2" leaves bizExt null, and so does a
                // missing extType, which reads as 0.
                if ((extType == 201)
                        || (extType == 203 && "1".equals(bizType))) {
                    bizExt = GsonUtils.jsonToBean(bizData, PositionBizExt.class);
                }
            }
        }
    }

}
