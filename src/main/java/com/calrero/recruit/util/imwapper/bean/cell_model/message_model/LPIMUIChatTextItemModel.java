/*
 * Builds a text cell from a TXT message. Without a payload extension the body text is used. With
 * one, bizType is read from the extBody JSON, and text is set only for extType 1, either from the
 * body or as an upgrade notice. Other message types leave text and bizType unchanged.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.GsonUtils;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class LPIMUIChatTextItemModel extends LPIMUIChatMessageItemModel {

    public String bizType;

    public LPIMUIChatTextItemModel(EMMessage original) {
        super(original);
    }

    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);

        if (original.getMsgType() == EMMessage.Type.TXT) {
            JSONObject extBody = original.getPayLoadExt();
            if (extBody == null) {
                TextMsgBody body = (TextMsgBody) original.getMsgBody();
                this.text = body.getMsg();
            } else {

                // 取出extType的值来判断扩展消息类型
                int extType = extBody.optInt("extType", 0);

                String bsDataString = extBody.optString("extBody");
                JsonObject bsDataObject = null;

                // An empty or non-object extBody throws here and is caught, leaving bizType at its
                // previous value.
                try {
                    bsDataObject = new JsonParser().parse(bsDataString).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 从extBody中读取bizType
                if (bsDataObject != null) {
                    bizType = GsonUtils.optString(bsDataObject, "bizType");
                }

                // Any extType other than 1 leaves text as it was, which is null on the first
                // analysis.
                if (extType == 1) {
                    TextMsgBody body = (TextMsgBody) original.getMsgBody();
                    this.text = MsgUtil.isUnSupportTextMsg(extType) ?
                            "抱歉！此消息无法显示，建议升级到最新版本查看！" :
                            body.getMsg();
                }
            }
        }
    }

}
