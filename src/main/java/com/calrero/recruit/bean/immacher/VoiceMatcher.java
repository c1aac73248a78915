/*
 * Matches voice messages and copies their length as the duration, the local file path and the
 * listened flag onto a voice card.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMVoiceData;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;

public class VoiceMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        return (message.getMsgType() == EMMessage.Type.VOICE);
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMVoiceData model = new IMVoiceData(message);
        VoiceMsgBody body = (VoiceMsgBody) message.getMsgBody();
        if (body != null) {
            model.setDuration((int) body.getLength());
            // The path is set only when the local file exists, so a voice not yet on disk leaves
            // the card's path unset.
            if (Utils.isFileExist(body.getLocpath())) {
                model.setPath(body.getLocpath());
            }
        }
        // The listened flag is copied even when the body is null.
        model.setListened(message.isListened());
        return model;
    }
}
