/*
 * Holds one target IM id, built only through the static factory, and lets an instance take
 * another's id while reporting whether it changed.
 */
package com.calrero.emchat.wrapper.bean.chat;

public class ChatRelevantBean {

    public String toImId;

    public static ChatRelevantBean toImId(String IMId){
        ChatRelevantBean chatRelevantBean = new ChatRelevantBean();
        chatRelevantBean.toImId = IMId;
        return chatRelevantBean;
    }

    private ChatRelevantBean(){

    }

    /**
     * A null params or params.toImId throws NullPointerException; an equal id returns false and
     * leaves this untouched.
     */
    public boolean patch(ChatRelevantBean params) {
        boolean changed = false;
		if (!params.toImId.equals(toImId)) {
            toImId = params.toImId;
            changed = true;
        }
        return changed;
    }
}
