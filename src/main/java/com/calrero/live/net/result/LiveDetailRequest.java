/*
 * Response wrapper carrying a live room detail bean in its public data field.
 */
package com.calrero.live.net.result;

import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LiveDetailRequest extends BaseResult {
    public LiveRoomDetailBean data;
}
