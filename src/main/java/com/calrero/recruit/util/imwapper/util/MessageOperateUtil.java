/*
 * Forwards message deletion and updates to the LPChat singleton, and sets a message parameter's
 * visibility type.
 */
package com.calrero.recruit.util.imwapper.util;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.MsgParam;

public class MessageOperateUtil {

    public static void deleteMessage(EMMessage message) {
        // A null message is ignored here. updateMessage does no such check and passes its argument
        // straight through.
        if (message == null) {
            return;
        }
        LPChat.getInstance().deleteMessage(message.getImId(), message.getToImId(), message.getMsgId());
    }

    public static void updateMessage(EMMessage message) {
        LPChat.getInstance().updateMessage(message);
    }

    /**
     * visibleType 1 sets SELF and 2 sets OPPOSITE; any other value leaves param untouched. The
     * same object is returned so calls can be chained.
     */
    public static <T extends MsgParam> T fillVisibleMode(T param, int visibleType) {
        switch (visibleType) {
            case 1:
                param.setBussType(EMMessage.BussType.SELF);
                break;
            case 2:
                param.setBussType(EMMessage.BussType.OPPOSITE);
                break;
        }
        return param;
    }

}
