/*
 * Builds the chat item model for a plain text message, choosing the displayed text from the body
 * and the payload's extension type.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 纯文本数据模型
 */
public class LPIMUIChatTextItemModel extends LPIMUIChatMessageItemModel {


    public LPIMUIChatTextItemModel(EMMessage msg) {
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
        // For non-TXT messages, text keeps whatever the base analysis set.
        if (msg.getMsgType() == EMMessage.Type.TXT) {
            JSONObject payLoadJson = msg.getPayLoadExt();
            if (payLoadJson == null) {
                //没有payLoad参数，就是未知消息，与未知消息一样处理，直接显示msgbody包含的内容
                text = ((TextMsgBody) msg.getMsgBody()).getMsg();
            } else {
                // A missing extType reads as 0. Only type 1 rewrites text, so every other type
                // keeps the base analysis's text.
                int type = payLoadJson.optInt("extType", 0);
                if (type == 1) {
                    //文本消息，直接显示
                    TextMsgBody msgBody = (TextMsgBody) msg.getMsgBody();
                    // If MsgUtil reports type 1 as unsupported, a fixed "please upgrade" notice
                    // replaces the body text.
                    text = MsgUtil.isUnSupportTextMsg(type) ? "抱歉！此消息无法显示，建议升级到最新版本查看！" : msgBody.getMsg();
                }
            }
        }
    }
}
