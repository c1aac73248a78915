/*
 * Push payload of title, subtitle, button name, link and task id; as with the other push models,
 * getPushView picks the window class, here a new NewPush on each call.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.util.push.IPushModel;
import com.calrero.recruit.util.push.IPushWindowView;
import com.calrero.recruit.util.push.NewPush;

public class PushModel implements IPushModel {
    public String title;
    public String subTitle;
    public String btnName;
    public String link; // url
    public String taskId;

    @Override
    public IPushWindowView getPushView() {
        return new NewPush();
    }
}
