/*
 * Reads a string-to-string code table from a JSON asset once, in the constructor, and looks codes
 * up in it. initCodeMap reads the asset as UTF-8 and parses it with Gson into mRecruitCodeMap, and
 * recruitTransferCode then maps an input code to its stored value.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.swift.util.FileUtils;
import com.calrero.swift.util.MapUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GaoDeMapModel {
    private static final String GAODE_RECRUIT_DQ_MAP_JSON = "gaode_recruit_dq_map.json";
    private static final String UTF_8 = "UTF-8";
    private final Context mContext;
    /**
     * Stays null if reading or parsing the asset throws, because the exception is only printed.
     */
    private Map<String, String> mRecruitCodeMap;

    public GaoDeMapModel(Context context) {
        mContext = context;
        initCodeMap();
    }

    private void initCodeMap() {
        try {
            String mapJson = FileUtils.readAssetFile(mContext, GAODE_RECRUIT_DQ_MAP_JSON, UTF_8).toString();
            Type mapType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            mRecruitCodeMap = (Map<String, String>) NBSGsonInstrumentation.fromJson(new Gson(), mapJson, mapType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public String recruitTransferCode(String recruitCode) {
        // An empty or null code returns an empty string without touching the table.
        if (TextUtils.isEmpty(recruitCode)) {
            return "";
        }
        if (MapUtils.isEmpty(mRecruitCodeMap)) {
            return "";
        }
        // A code that is absent from the table yields null from Map.get, not an empty string.
        return mRecruitCodeMap.get(recruitCode);
    }
}
