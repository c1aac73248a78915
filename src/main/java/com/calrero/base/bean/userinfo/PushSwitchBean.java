/*
 * Describes one notification switch: its key, display name, tip and message texts, on/off state,
 * and the module it belongs to.
 */
package com.calrero.base.bean.userinfo;

import java.io.Serializable;

/**
 * @description: 基础消息通知 开关
 */
public class PushSwitchBean implements Serializable {
    public String switchKey;
    public String switchName;
    public String switchTips;
    public String switchMsg;
    public boolean switchStatus;
    public String module;
}
