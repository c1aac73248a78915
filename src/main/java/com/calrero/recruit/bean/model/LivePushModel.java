/*
 * Holds the data of a push card shown in a LiveWindow: texts, image and GIF URLs, link, colour
 * strings, background and the task id. getPushView creates a new LiveWindow on each call, so no
 * window is shared between models.
 */
package com.calrero.recruit.bean.model;

import android.graphics.drawable.Drawable;

import com.calrero.recruit.util.push.IPushModel;
import com.calrero.recruit.util.push.IPushWindowView;
import com.calrero.recruit.util.push.LiveWindow;

public class LivePushModel implements IPushModel {
    public String title;
    public String image;
    public String link;
    public String button;
    public String taskId;

    public String gifUrl;
    public String titleColor;
    public String buttonTextColor;
    public String buttonBgColor;
    public String cardBgUrl;
    public String cardBgColor;
    /**
     * Defaults to true, so a model that never sets it asks for a shadow.
     */
    public boolean showShadow = true;
    /**
     * Unlike the other fields this holds a ready Drawable rather than a URL or colour string;
     * toString prints it under the label cardBgBitmapResource.
     */
    public Drawable cardBgDrawableResource;


    @Override
    public IPushWindowView getPushView() {
        return new LiveWindow();
    }

    @Override
    public String toString() {
        return "LivePushModel{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", button='" + button + '\'' +
                ", taskId='" + taskId + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", buttonTextColor='" + buttonTextColor + '\'' +
                ", buttonBgColor='" + buttonBgColor + '\'' +
                ", cardBgUrl='" + cardBgUrl + '\'' +
                ", cardBgColor='" + cardBgColor + '\'' +
                ", showShadow=" + showShadow +
                ", cardBgBitmapResource=" + cardBgDrawableResource +
                '}';
    }
}
