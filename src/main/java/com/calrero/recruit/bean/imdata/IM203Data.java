/*
 * Message data for a group chat card whose extension carries title, content, icon, param and card
 * title. Nothing here parses that extension; it must be supplied through setExt.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

/**
 * Name:献花
 */
public class IM203Data extends IMBaseData {

    public static class BizData extends IMChatGroupExt.BizData {
        public String title;
        public String content;
        public String iconUrl;
        public String param;
        public String cardTitle;
    }

    public static class BsData extends IMChatGroupExt.BsData {
    }

    private IMChatGroupExt<BizData, BsData> mExt;

    public IM203Data(EMMessage message) {
        super(message);
    }

    /**
     * Returns 902 for messages this user sent and 901 for received ones.
     */
    @Override
    public int getIMViewType() {
        return isSender() ? 902 : 901;
    }

    public IMChatGroupExt<BizData, BsData> getExt() {
        return mExt;
    }

    public void setExt(IMChatGroupExt<BizData, BsData> ext) {
        mExt = ext;
    }
}
