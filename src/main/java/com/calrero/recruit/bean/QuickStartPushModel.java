/*
 * Holds the values of a quick-start push, among them button text, job id and kind, link, user
 * name, icon, title and content. getPushView supplies a QuickStart window to show them.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.util.push.IPushModel;
import com.calrero.recruit.util.push.IPushWindowView;
import com.calrero.recruit.util.push.QuickStart;

public class QuickStartPushModel implements IPushModel {
    /**
     * buttonText
     */
    public String buttonText;
    /**
     * headId
     */
    public String headId;
    /**
     * jobKind
     */
    public String jobKind;
    /**
     * jobId
     */
    public long jobId;
    /**
     * linkUrl
     */
    public String linkUrl;
    /**
     * userName
     */
    public String userName;
    /**
     * icon
     */
    public String icon;
    /**
     * title
     */
    public String title;
    /**
     * content
     */
    public String content;

    /**
     * Creates a new QuickStart on each call, so callers get a fresh view rather than a shared one.
     */
    @Override
    public IPushWindowView getPushView() {
        return new QuickStart();
    }
}
