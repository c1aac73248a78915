/*
 * Message data for a popup-style card with icon, title, content and one button; the view type is
 * always 20001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

/**
 * desc:neo 弹窗
 */
public class IM214Data extends IMBaseData {
    public IM214Data(EMMessage message) {
        super(message);
    }

    @Override
    public int getIMViewType() {
        return 20001;
    }

    public BizData getBizData() {
        return mBizData;
    }

    public void setBizData(BizData bizData) {
        mBizData = bizData;
    }

    private BizData mBizData;
    /**
     * These inner classes are non-static, so creating one needs an enclosing IM214Data instance.
     */
    public class BizData {
        public String iconUrl;
        public String title;
        public String content;
        public BizButton btn;
    }

    public class BizButton{
        public String btnText;
        /**
         * 1:显示 0:不显示
         */
        public boolean enable;
        public String scheme;
        public PcLink pcLink;
    }

    public class PcLink {
        public String action;
        public String param;
    }
}
