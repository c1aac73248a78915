/*
 * Receives chat settings and the default say-hi text result from a request.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.net.result.GetChatSetting;
import com.calrero.im.net.result.GetDefaultSayHiTextResult;

public interface IAutoSayView {

    public void getChatSetting(GetChatSetting getChatSetting);

    public void onSayMsgSuccess(GetDefaultSayHiTextResult sayHiTextResult);
}
