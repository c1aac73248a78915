/*
 * Provides the intern salary ranges: each entry pairs a lower bound with the upper bounds allowed
 * for it. getRequirement lazily parses the stored list, or a built-in default, and keeps it in
 * memory. request refetches only when the stored version differs from the server's internSalaries
 * number. It then replaces the in-memory list and its stored copy before saving the version.
 */
package com.calrero.recruit.util.version;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.net.result.InternSalariesInfoAllRequirementResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

public class InternSalariesInfoAllRequirementManager implements VersionTask {
    private static InternSalariesInfoAllRequirementManager mInstance;

    private static final String DATA_NAME = "INTERN_SALARIES_ALL_REQUIREMENT_DATA";
    private static final String VERSION_CODE = "INTERN_SALARIES_INFO_ALL_REQUIREMENT_VERSION";
    /**
     * Null until first parsed or fetched; after that, the same list is handed to every caller.
     */
    private List<InternSalariesInfoAllRequirementResult.InternSalariesInfo> mData;

    public static InternSalariesInfoAllRequirementManager getInstance() {
        if (mInstance == null) {
            mInstance = new InternSalariesInfoAllRequirementManager();
        }

        return mInstance;
    }

    public List<InternSalariesInfoAllRequirementResult.InternSalariesInfo> getRequirement() {
        if (mData == null) {
            String str = SPUtils.getString(DATA_NAME);
            // The default is used when nothing is stored. Each upper list starts at its own lower
            // bound; for example, salaryLow 50 allows highs of 50, 80 or 100, and 800 allows only
            // 800 or 1000.
            if (TextUtils.isEmpty(str)) {
                //默认数据
                str = "[{\n" +
                        "\t\t\"salaryLow\": 0,\n" +
                        "\t\t\"salaryHighList\": [20, 50]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 50,\n" +
                        "\t\t\"salaryHighList\": [50, 80, 100]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 80,\n" +
                        "\t\t\"salaryHighList\": [80, 100, 120, 150]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 100,\n" +
                        "\t\t\"salaryHighList\": [100, 120, 150, 180, 200]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 120,\n" +
                        "\t\t\"salaryHighList\": [120, 150, 180, 200]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 150,\n" +
                        "\t\t\"salaryHighList\": [150, 180, 200, 250, 300]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 180,\n" +
                        "\t\t\"salaryHighList\": [180, 200, 250, 300]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 200,\n" +
                        "\t\t\"salaryHighList\": [200, 250, 300, 400]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 250,\n" +
                        "\t\t\"salaryHighList\": [250, 300, 400, 500]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 300,\n" +
                        "\t\t\"salaryHighList\": [300, 400, 500]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 400,\n" +
                        "\t\t\"salaryHighList\": [400, 500, 800]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 500,\n" +
                        "\t\t\"salaryHighList\": [500, 800, 1000]\n" +
                        "\t}, {\n" +
                        "\t\t\"salaryLow\": 800,\n" +
                        "\t\t\"salaryHighList\": [800, 1000]\n" +
                        "\t}]";
            }
            Type type = new TypeToken<List<InternSalariesInfoAllRequirementResult.InternSalariesInfo>>() {
            }.getType();
            // Parsed once; later calls skip preferences until request assigns a new list.
            mData = (List<InternSalariesInfoAllRequirementResult.InternSalariesInfo>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
        }
        return mData;
    }

    @Override
    public void request(final Context context) {
        // Stored version -1 means never fetched, so the first run always requests unless the
        // server number is also -1.
        if (SPUtils.getInt(VERSION_CODE, -1) != AppInterfaceVersionConfigManager.getData().internSalaries) {
            new ENet<>(context)
                    .url("/api/com.calrero.job.zzapp.get-intern-salary-range")
                    .doRequest(new INet.RequestCallBack<InternSalariesInfoAllRequirementResult>() {
                        @Override
                        public void onSuccess(InternSalariesInfoAllRequirementResult requestResult) {
                            // A missing payload or range list keeps the old data and leaves the
                            // version unsaved, so the next init retries.
                            if (requestResult.data != null && requestResult.data.salaryRang != null) {
                                mData = requestResult.data.salaryRang;
                                SPUtils.put(DATA_NAME, NBSGsonInstrumentation.toJson(new Gson(), mData));
                                // The version is written only after the data has been stored, so a
                                // stored version always has a stored list to go with it.
                                SPUtils.put(VERSION_CODE, AppInterfaceVersionConfigManager.getData().internSalaries);
                            }
                        }
                    });
        }
    }
}
