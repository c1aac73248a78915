/*
 * Groups the push switches of one notification module under that module's name.
 */
package com.calrero.base.bean.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 消息通知 分模块数据
 */
public class NoticeModuleSettingBean implements Serializable {
    public String module;
    public List<PushSwitchBean> pushSwitchVoList;

}
