/*
 * Builds the chat item model for a video message and shows it as plain text only. The text comes
 * from the message body, or from a fixed "please upgrade" notice when the payload is missing or
 * the type is unsupported.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.util.Logger;
import com.calrero.emchat.wrapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 视频数据模型，仅作为文本模型处理
 */
public class LPIMUIChatVideoItemModel extends LPIMUIChatMessageItemModel {

    public LPIMUIChatVideoItemModel(EMMessage msg) {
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
        if (msg.getMsgType() == EMMessage.Type.TXT) {
            JSONObject payLoadJson = msg.getPayLoadExt();
            String defaultText = "抱歉！此消息无法显示，建议升级到最新版本查看！";
            // Unlike the plain text model, a missing payload shows the upgrade notice instead of
            // the raw body.
            if (payLoadJson == null) {
                Logger.log("LPIMUIChatVideoItemModel payLoadExt是NULL");
                text = defaultText;
                return;
            }
            int type = payLoadJson.optInt("extType", 0);
            // Only extType 205 rewrites text; any other type, including the default 0, keeps the
            // base analysis's text.
            if (type == 205) {
                //视频消息，按文本直接显示
                TextMsgBody msgBody = (TextMsgBody) msg.getMsgBody();
                text = MsgUtil.isUnSupportTextMsg(type) ? defaultText : msgBody.getMsg();
            }
        }
    }


}
