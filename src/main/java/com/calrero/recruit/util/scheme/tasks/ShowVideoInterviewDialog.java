/*
 * Scheme task that posts a ShowVideoInterviewEvent on the default event bus, leaving the dialog to
 * whatever subscribes to it; the URI is ignored.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.event.ShowVideoInterviewEvent;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.event.EventBus;

// 准备搜寻人才时的，准备视频面聊dialog
public class ShowVideoInterviewDialog implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        EventBus.getDefault().post(new ShowVideoInterviewEvent());
    }
}
