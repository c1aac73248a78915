/*
 * Builds the chat item model for a voice message and records whether it has been played. analyze
 * copies the played flag from the message after the base voice analysis, and callback holds the
 * player callback for this item.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.BaseVoiceCellModel;
import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 语音消息模型
 * 记录状态：是否播放过
 */
public class LPIMUIChatVoiceItemModel extends BaseVoiceCellModel {

    /**
     * 是否播放听过
     */
    public boolean listened;

    public LPIMUIVoicePlayCenter.Callback callback;

    public LPIMUIChatVoiceItemModel(EMMessage msg) {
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
        // The flag is re-read from the message on every analyze, so a value set on the model is
        // overwritten by the message's own state.
        listened = msg.isListened();
    }
}
