/*
 * Reads a voice message's duration and local file path into the cell.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.base_model;

import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;

public class BaseVoiceCellModel extends LPIMUIChatMessageItemModel {

    /**
     * 正在播放
     */
    public boolean isPlaying;
    public String path;
    public int duration;


    public BaseVoiceCellModel(EMMessage original) {
        super(original);
    }


    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);

        // The cast needs a VoiceMsgBody or null; a null body leaves duration and path unchanged.
        VoiceMsgBody body = (VoiceMsgBody) original.getMsgBody();
        if(body!=null){
            // getLength is narrowed to int, so any fractional part is dropped.
            duration = (int) body.getLength();
            // path is set only when the file exists locally; otherwise it keeps its earlier value,
            // which is null at first.
            if (Utils.isFileExist(body.getLocpath()))
                path = body.getLocpath();
        }
    }

}
