/*
 * Carries push text, a highlight colour, a link and a list of highlighted spans, and hands out a
 * new OpenChatWindow each time getPushView is called.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.util.push.IPushModel;
import com.calrero.recruit.util.push.IPushWindowView;
import com.calrero.recruit.util.push.OpenChatWindow;

import java.util.List;

public class OpenChatPushModel implements IPushModel {
    public String highColor;
    public String text;
    public String link;
    public List<OpenChatHighItemBean> index;


    @Override
    public IPushWindowView getPushView() {
        return new OpenChatWindow();
    }


}
