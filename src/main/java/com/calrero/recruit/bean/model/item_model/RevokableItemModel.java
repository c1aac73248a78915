/*
 * Model for a text message that can be withdrawn and re-edited. analyze fills the base fields
 * itself and captures the text to retain for re-editing; reeditable checks the message type and a
 * five-minute window measured from the timeStamp that analyze sets.
 */
package com.calrero.recruit.bean.model.item_model;

import android.text.SpannableStringBuilder;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 可撤消的消息。
 */
public class RevokableItemModel extends LPIMUIChatMessageItemModel {
    /**
     * 撤消/重编辑消息的时间窗口，单位毫秒
     */
    private static final int UNDO_WAITING_TOTAL = 5 * 60 * 1000;

    /**
     * 是否为不支持显示的消息
     */
    private boolean mIsUnSupportMsg = false;
    /**
     * 重新编辑时可用的文字
     */
    private CharSequence mRetainedText;

    public SpannableStringBuilder mBuilder = null;

    public RevokableItemModel(EMMessage orignal) {
        super(orignal);
    }

    public CharSequence getRetainedText() {
        // Returns an empty string instead of null, for example for non-text messages or an extType
        // other than 1.
        return mRetainedText == null? "": mRetainedText;
    }

    @Override
    public void analyze(EMMessage orignal){
        isBanner = true;
        isSender = (orignal.getDirection() == EMMessage.Direct.SEND);
        timeStamp = orignal.getMsgTime();
        messageId = orignal.getMsgId();

        if(orignal.getMsgType() == EMMessage.Type.TXT){
            JSONObject e = orignal.getPayLoadExt();
            if(null == e){
                text = ((TextMsgBody)orignal.getMsgBody()).getMsg();
                mRetainedText = text;
            } else {
                int t = e.optInt("extType", 0);
                // Only extType 1 gets text; any other extType leaves text and the retained text
                // unset.
                if(t == 1){

                    TextMsgBody body = (TextMsgBody)orignal.getMsgBody();
                    mIsUnSupportMsg = MsgUtil.isUnSupportTextMsg(t);
                    // When the util flags the type as unsupported, a fixed upgrade notice replaces
                    // the body and is also what re-editing would restore.
                    text = mIsUnSupportMsg ?"抱歉！此消息无法显示，建议升级到最新版本查看！" : body.getMsg();
                    mRetainedText = text;
                }
            }
        }
    }

    /**
     * 可重编辑：文本消息（无扩展或extType为1），且在限定的时间内
     * @return
     */
    public boolean reeditable(){
        boolean origControl =
                (orignal.getMsgType() == EMMessage.Type.TXT)
                && (                                        (orignal.getPayLoadExt() == null)
                                                            || (1 == orignal.getPayLoadExt().optInt("extType", 0))
        ) ;

        long delta = System.currentTimeMillis() - timeStamp;
        //控制可撤回的时间窗口 单位: 毫秒
        boolean timeControl = ((delta >= 0) && (delta < UNDO_WAITING_TOTAL));

        boolean reeditable = origControl && timeControl;//消息类型与时间同时满足时才可撤回重编辑.

        return reeditable;
    }

}
