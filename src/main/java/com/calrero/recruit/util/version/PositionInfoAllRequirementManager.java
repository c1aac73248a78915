/*
 * Caches the requirement forms for each job title and looks one up by job title code. request
 * compares the version saved under VERSION_CODE with the requirement version from
 * AppInterfaceVersionConfigManager. When they differ, it fetches the full list, keeps it in the
 * static mData, and saves it as JSON under DATA_NAME, followed by the new version. getRequirement
 * fills mData lazily from that saved JSON and then searches it in order. Both methods share mData,
 * so a lookup after a successful fetch sees the new list without reading storage again.
 */
package com.calrero.recruit.util.version;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.net.result.PositionInfoAllRequirementResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 职位要求
 */
public class PositionInfoAllRequirementManager implements VersionTask {

    /**
     * Preference keys: VERSION_CODE holds the version of the saved list and DATA_NAME holds the
     * list as JSON; onSuccess writes both.
     */
    private static final String VERSION_CODE = "POSITION_INFO_ALL_REQUIREMENT_VERSION";
    private static final String DATA_NAME = "POSITION_INFO_ALL_REQUIREMENT_DATA";


    private static PositionInfoAllRequirementManager mInstance;

    private static List<PositionInfoAllRequirementResult.RequirementForm> mData;

    public static PositionInfoAllRequirementManager getInstance(){

        if (mInstance == null){
            mInstance = new PositionInfoAllRequirementManager();
        }

        return mInstance;
    }

    /**
     * Returns the first form whose jobTitleCode equals the argument, or null when the code is
     * null, no list is stored, or nothing matches; equals is called on the argument, so entries
     * with a null code never match.
     */
    public PositionInfoAllRequirementResult.RequirementForm getRequirement(String jobTitleCode){

        if (jobTitleCode == null) {
            return null;
        }
        // Runs only while mData is null; an empty saved string leaves it null, so a later call
        // reads storage again.
        if (mData == null){
            String data = (String) SPUtils.getString(DATA_NAME);
            if (!TextUtils.isEmpty(data)){
                // TypeToken keeps the generic element type so Gson builds RequirementForm objects
                // rather than plain maps.
                Type type = new TypeToken<List<PositionInfoAllRequirementResult.RequirementForm>>() {}.getType();
                Gson gson = new Gson();
                mData = (List<PositionInfoAllRequirementResult.RequirementForm>) NBSGsonInstrumentation.fromJson(gson, data, type);
            }
        }

        if (mData != null && mData.size() > 0){
            for (PositionInfoAllRequirementResult.RequirementForm r : mData){
                if (jobTitleCode.equals(r.jobTitleCode)){
                    return r;
                }
            }
        }
        return null;
    }

    @Override
    public void request(Context context) {

        // With no saved version the default -1 is compared, so a first run fetches unless the
        // reported version is also -1.
        int version = (int) SPUtils.getInt(VERSION_CODE, -1);

        if (version != AppInterfaceVersionConfigManager.getData().requirement){

            new ENet<>(context)
                    .url("/api/com.calrero.job.zzapp.get-all-job-requirement")
                    .doRequest(new INet.RequestCallBack<PositionInfoAllRequirementResult>() {
                        @Override
                        public void onSuccess(PositionInfoAllRequirementResult tResult) {

                            // A reply without data or list changes nothing, so the saved version
                            // stays old and the next request call fetches again.
                            if (tResult.data != null && tResult.data.list != null){

                                mData = tResult.data.list;

                                Gson gson = new Gson();
                                String data = NBSGsonInstrumentation.toJson(gson, mData);
                                SPUtils.put(DATA_NAME, data);

                                // Written after the data, so the saved version changes only once
                                // its matching list is stored.
                                SPUtils.put(VERSION_CODE, AppInterfaceVersionConfigManager.getData().requirement);
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy errorProxy) {
                            super.noNet(errorProxy);
                        }
                    });
        }
    }
}
