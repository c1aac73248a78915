/*
 * Receives push notification settings to display.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.PushSettingResult;

public interface INotifySettingView {
    void onSetNotifySetting(PushSettingResult.Data data);
}
