/*
 * Callback view for the video picker, receiving the scanned videos, their directories and a map
 * from a string key to lists of videos; getContext supplies an Android context.
 */
package com.calrero.recruit.widget.video;

import android.content.Context;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;
import java.util.Map;

/**
 * 视频选择视图接口
 */

public interface IVideoSelectView extends ICallBack<LocalVideoInfo, Object, HttpErrorProxy> {

    void onTakeLocalVideo(List<LocalVideoInfo> videoList, List<Directory> directoryList, Map<String, List<LocalVideoInfo>> videoMap);

    Context getContext();
}
