/*
 * Recruit-side live provider that also opens the live room with a JSON object of extra data,
 * serialized as a string into the launch Bundle under "extra_data_info".
 */
package com.calrero.live.router.impl;

import android.content.Context;
import android.os.Bundle;

import com.calrero.live.router.provider.ILiveRecruitProvider;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * live provider for 猎企版
 */
public class LiveRecruitProviderImpl extends BaseProviderImpl implements ILiveRecruitProvider {

    @Override
    public void openLiveActivity(Context context, String liveId, JSONObject jsonObject) {
        openLiveActivity(context, liveId, generateExtraInfo(jsonObject));
    }

    /**
     * A null or empty JSON object yields a null bundle, so the room opens with no extra info.
     * Otherwise the object is turned into text through NBSJSONObjectInstrumentation.toString.
     */
    private Bundle generateExtraInfo(JSONObject jsonObject) {
        Bundle bundle = null;

        if (jsonObject != null && jsonObject.length() > 0) {
            bundle = new Bundle();
            bundle.putString("extra_data_info", NBSJSONObjectInstrumentation.toString(jsonObject));
        }

        return bundle;
    }

}
