/*
 * Extends the base live provider with an openLiveActivity overload that also takes a JSONObject of
 * event data.
 */
package com.calrero.live.router.provider;

import android.content.Context;

import org.json.JSONObject;

public interface ILiveRecruitProvider extends IBaseLiveProvider {

    void openLiveActivity(Context context, String url, JSONObject eventJO);//跳转直播间


}
