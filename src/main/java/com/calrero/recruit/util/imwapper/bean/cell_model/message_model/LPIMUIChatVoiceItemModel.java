/*
 * Voice cell that adds the message's listened flag to the base voice fields and holds a playback
 * callback.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.BaseVoiceCellModel;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.swift.emchat.message.EMMessage;

public class LPIMUIChatVoiceItemModel extends BaseVoiceCellModel {

    public boolean listened;

    /**
     * 语音播放回调
     */
    public LPIMUIVoicePlayCenter.Callback callback;

    public LPIMUIChatVoiceItemModel(EMMessage original) {
        super(original);
    }


    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);
        // Refreshed on every analyze, including the ones started by onMessageChange.
        listened = original.isListened();
    }
}
