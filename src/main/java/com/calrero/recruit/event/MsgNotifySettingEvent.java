/*
 * Carries one PushSettingResult.Data, stored by reference at construction and returned unchanged
 * by the getter; there is no setter.
 */
package com.calrero.recruit.event;

import com.calrero.recruit.net.result.PushSettingResult;

/*
 *   module: 消息通知设置
 * */
public class MsgNotifySettingEvent {

    private PushSettingResult.Data mNotifySettingResult;

    public MsgNotifySettingEvent(PushSettingResult.Data data) {
        mNotifySettingResult = data;
    }

    public PushSettingResult.Data getNotifySettingResult() {
        return mNotifySettingResult;
    }
}
