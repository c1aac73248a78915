/*
 * Bundles two boxed Boolean flags and an int kind, all set by the only constructor. The boxed
 * types let a caller pass null. It extends BaseParamBean and has no validity check.
 */
package com.calrero.im.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveHuanxingChatSetting extends BaseParamBean {

    @Parma
    public Boolean canChatApply;
    @Parma
    public Boolean canSendSayHi;
    @Parma
    public int     sayHiKind;

    public SaveHuanxingChatSetting(Boolean canChatApply, Boolean canSendSayHi, int sayHiKind) {
        this.canChatApply = canChatApply;
        this.canSendSayHi = canSendSayHi;
        this.sayHiKind = sayHiKind;
    }
}
