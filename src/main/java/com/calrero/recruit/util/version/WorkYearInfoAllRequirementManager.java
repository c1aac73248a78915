/*
 * Supplies the work-experience range options, each with a low bound, a high bound and a label.
 * request fetches the list when the version saved under VERSION_CODE differs from the workYears
 * version in AppInterfaceVersionConfigManager. It then keeps the list in mData and saves it as
 * JSON under DATA_NAME, followed by that version. getRequirement parses the saved JSON on first
 * use and falls back to a built-in six-entry list when nothing is stored, so callers get options
 * before any fetch succeeds. Here mData is an instance field of the singleton, so reads and the
 * fetch callback go through getInstance.
 */
package com.calrero.recruit.util.version;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.net.result.WorkYearInfoAllRequirementResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 工作经验下拉范围
 */
public class WorkYearInfoAllRequirementManager implements VersionTask {

    private static final String VERSION_CODE = "WORKYEAR_INFO_ALL_REQUIREMENT_VERSION";
    private static final String DATA_NAME = "WORKYEAR_INFO_ALL_REQUIREMENT_DATA";


    private static WorkYearInfoAllRequirementManager mInstance;

    private List<WorkYearInfoAllRequirementResult.RequirementForm> mData;

    public static WorkYearInfoAllRequirementManager getInstance(){

        if (mInstance == null){
            mInstance = new WorkYearInfoAllRequirementManager();
        }

        return mInstance;
    }

    /**
     * Parses at most once per non-null result; if parsing throws, mData stays null, the method
     * returns null, and the next call parses again.
     */
    public List<WorkYearInfoAllRequirementResult.RequirementForm> getRequirement(){
        if (mData == null){
            String data = (String) SPUtils.getString(DATA_NAME);
            // The fallback is only parsed, not saved, so storage stays empty until a fetch
            // succeeds; its first and last entries both use 99 as workYearHigh.
            if (TextUtils.isEmpty(data)) {
                // 默认经验初始值
                data = "[{\"workYearLow\":0,\"workYearHigh\":99,\"workYearDesc\":\"经验不限\"},{\"workYearLow\":0,\"workYearHigh\":1,\"workYearDesc\":\"1年以下\"},{\"workYearLow\":1,\"workYearHigh\":3,\"workYearDesc\":\"1-3年\"},{\"workYearLow\":3,\"workYearHigh\":5,\"workYearDesc\":\"3-5年\"},{\"workYearLow\":5,\"workYearHigh\":10,\"workYearDesc\":\"5-10年\"},{\"workYearLow\":10,\"workYearHigh\":99,\"workYearDesc\":\"10年以上\"}]";
            }
            // TypeToken keeps the generic element type so Gson builds RequirementForm objects
            // rather than plain maps.
            Type type = new TypeToken<List<WorkYearInfoAllRequirementResult.RequirementForm>>() {}.getType();
            try {
                Gson gson = new Gson();
                mData = (List<WorkYearInfoAllRequirementResult.RequirementForm>) NBSGsonInstrumentation.fromJson(gson, data, type);
            }catch (Exception e){
            }
        }
        return mData;
    }

    @Override
    public void request(Context context) {
        // The default -1 stands in for no saved version, so a first run fetches unless the
        // reported workYears value is also -1.
        int version = (int) SPUtils.getInt(VERSION_CODE, -1);

        if (version != AppInterfaceVersionConfigManager.getData().workYears){

            new ENet<>(context)
                    .url("/api/com.calrero.job.zzapp.get-work-year-list")
                    .doRequest(new INet.RequestCallBack<WorkYearInfoAllRequirementResult>() {
                        @Override
                        public void onSuccess(WorkYearInfoAllRequirementResult tResult) {

                            // A reply without data or workYearList keeps the current list and the
                            // old saved version, so the next request call retries.
                            if (tResult.data != null && tResult.data.workYearList != null){

                                mData = tResult.data.workYearList;

                                Gson gson = new Gson();
                                String data = NBSGsonInstrumentation.toJson(gson, mData);
                                SPUtils.put(DATA_NAME, data);

                                // Saved after the data, so the stored version changes only once
                                // the matching list is written.
                                SPUtils.put(VERSION_CODE, AppInterfaceVersionConfigManager.getData().workYears);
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
