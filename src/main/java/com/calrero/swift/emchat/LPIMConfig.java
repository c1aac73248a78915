/*
 * Plain mutable settings bundle that LPChat.setLPIMConfig stores in ChatConfig under a calreroId:
 * an auto-resend time plus four api config objects. Unset fields stay 0 or null, and every setter
 * keeps the value or reference it is given without copying or checking it.
 */
package com.calrero.swift.emchat;

import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.GroupConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;

public class LPIMConfig {
    /**
     * 1：自动重发时间
     */
    private long autoResendMsgTime;

    //2:基础api
    private BasicConfig basicConfig;

    //3:拓展api
    private ExtraConfig extraConfig;

    //4：置顶api
    private TopConverConfig topConverConfig;

    //5：群api
    private GroupConfig groupConfig;

    public long getAutoResendMsgTime() {
        return autoResendMsgTime;
    }

    /**
     * Stored as given, with no range check; 0 is also the value when it was never set.
     */
    public void setAutoResendMsgTime(long autoResendMsgTime) {
        this.autoResendMsgTime = autoResendMsgTime;
    }

    public BasicConfig getBasicConfig() {
        return basicConfig;
    }

    /**
     * The basic, extra, top and group api configs are set independently, and any of them may be
     * left null.
     */
    public void setBasicConfig(BasicConfig basicConfig) {
        this.basicConfig = basicConfig;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    public TopConverConfig getTopConverConfig() {
        return topConverConfig;
    }

    public void setTopConverConfig(TopConverConfig topConverConfig) {
        this.topConverConfig = topConverConfig;
    }

    public GroupConfig getGroupConfig() {
        return groupConfig;
    }

    public void setGroupConfig(GroupConfig groupConfig) {
        this.groupConfig = groupConfig;
    }
}
