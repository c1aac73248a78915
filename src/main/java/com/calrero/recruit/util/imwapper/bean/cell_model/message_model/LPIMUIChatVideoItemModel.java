/*
 * Fills the text of a video-type cell from a TXT message. A message with no payload extension
 * shows the upgrade notice, and extType 205 shows either that notice or the body text, as MsgUtil
 * decides. Other message types and ext types leave text unchanged.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class LPIMUIChatVideoItemModel extends LPIMUIChatMessageItemModel {

    public LPIMUIChatVideoItemModel(EMMessage original) {
        super(original);
    }


    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);

        if (original.getMsgType() == EMMessage.Type.TXT) {
            JSONObject extBody = original.getPayLoadExt();
            String unSupportTips = "抱歉！此消息无法显示，建议升级到最新版本查看！";
            // Returns early because the optInt call below needs the payload object.
            if (extBody == null) {
                Logger.log("LPIMUIChatVideoItemModel payLoadExt是NULL");
                this.text = "抱歉！此消息无法显示，建议升级到最新版本查看！";
                return;
            }

            //取出extType的值来判断扩展消息类型
            int extType = extBody.optInt("extType", 0);


            // The unsupported check receives this same extType, so the result depends on how
            // MsgUtil classifies 205.
            if (extType == 205) {
                TextMsgBody body = (TextMsgBody) original.getMsgBody();
                this.text = MsgUtil.isUnSupportTextMsg(extType) ?
                        unSupportTips :
                        body.getMsg();
            }
        }
    }
}
