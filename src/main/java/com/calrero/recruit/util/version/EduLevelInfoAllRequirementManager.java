/*
 * Serves the education-level list in two forms: the full list, and a copy without code "020". Each
 * getter lazily parses the list from preferences, falling back to a built-in JSON default. request
 * refetches only when the stored version differs from the server's eduLevel number. A fresh
 * response then replaces both lists in memory and in preferences before the version is saved.
 */
package com.calrero.recruit.util.version;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.EduLevelInfoAllRequirementResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 学历相关逻辑
 * eduLevel 是版本号
 * EDU_LEVEL_ALL_REQUIREMENT_DATA 是data的存储标识（带020）
 * INTERN_EDU_LEVEL_ALL_REQUIREMENT_DATA 是data的存储标识（不带020）
 */
public class EduLevelInfoAllRequirementManager implements VersionTask {
    private static EduLevelInfoAllRequirementManager mInstance;

    private static final String DATA_NAME = "EDU_LEVEL_ALL_REQUIREMENT_DATA";
    private static final String INTERN_DATA_NAME = "INTERN_EDU_LEVEL_ALL_REQUIREMENT_DATA";
    private static final String VERSION_CODE = "EDU_LEVEL_INFO_ALL_REQUIREMENT_VERSION";
    /**
     * Full list; null means it has not been parsed yet in this process.
     */
    private List<NameCodeModel> mData;
    /**
     * Same list with every "020" entry removed; it is kept separately so callers never filter it
     * themselves.
     */
    private List<NameCodeModel> mData2;

    public static EduLevelInfoAllRequirementManager getInstance() {
        if (mInstance == null) {
            mInstance = new EduLevelInfoAllRequirementManager();
        }

        return mInstance;
    }

    /**
     * @return 带020的
     */
    public List<NameCodeModel> getRequirement() {
        if (mData == null) {
            String str = SPUtils.getString(DATA_NAME);
            // An absent or empty stored value falls back to the seven-entry default.
            if (TextUtils.isEmpty(str)) {
                //默认数据
                str = "[{\"name\":\"不限\",\"code\":\"000\"},{\"name\":\"中专/中技\",\"code\":\"060\"},{\"name\":\"大专\",\"code\":\"050\"},{\"name\":\"本科\",\"code\":\"040\"},{\"name\":\"硕士\",\"code\":\"030\"},{\"name\":\"MBA/EMBA\",\"code\":\"020\"},{\"name\":\"博士\",\"code\":\"010\"}]";
            }
            Type type = new TypeToken<List<NameCodeModel>>() {
            }.getType();
            // Parsed once and cached; later calls return this same list until request replaces it.
            mData = (List<NameCodeModel>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
        }
        return mData;
    }

    /**
     * @return 不带020的
     */
    public List<NameCodeModel> getRequirement2() {
        if (mData2 == null) {
            String str = SPUtils.getString(INTERN_DATA_NAME);
            if (TextUtils.isEmpty(str)) {
                //默认数据
                str = "[{\"name\":\"不限\",\"code\":\"000\"},{\"name\":\"中专/中技\",\"code\":\"060\"},{\"name\":\"大专\",\"code\":\"050\"},{\"name\":\"本科\",\"code\":\"040\"},{\"name\":\"硕士\",\"code\":\"030\"},{\"name\":\"博士\",\"code\":\"010\"}]";
            }
            Type type = new TypeToken<List<NameCodeModel>>() {
            }.getType();
            mData2 = (List<NameCodeModel>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
        }
        return mData2;
    }

    @Override
    public void request(final Context context) {
        // Defaulting to -1 forces a fetch on the first run, unless the server number is also -1.
        if (SPUtils.getInt(VERSION_CODE, -1) != AppInterfaceVersionConfigManager.getData().eduLevel) {

            new ENet<>(context)
                    .url("/api/com.calrero.future.const.edu-levels")
                    .doRequest(new INet.RequestCallBack<EduLevelInfoAllRequirementResult>() {
                        @Override
                        public void onSuccess(EduLevelInfoAllRequirementResult requestResult) {
                            // A null payload changes nothing and leaves the version unsaved, so
                            // the next init tries again.
                            if (requestResult.data != null && requestResult.data.edulevellist != null) {
                                mData = requestResult.data.edulevellist;
                                SPUtils.put(DATA_NAME, NBSGsonInstrumentation.toJson(new Gson(), mData));

                                //过滤掉020的数据
                                mData2 = new ArrayList<>();
                                // Example: a response with codes 000, 040 and 020 gives mData2 the
                                // codes 000 and 040.
                                for (int i = 0; i < mData.size(); i++) {
                                    if (!"020".equals(mData.get(i).code)) {
                                        mData2.add(mData.get(i));
                                    }
                                }
                                SPUtils.put(INTERN_DATA_NAME, NBSGsonInstrumentation.toJson(new Gson(), mData2));

                                // Saved last, so an interruption before this point repeats the
                                // fetch next time.
                                SPUtils.put(VERSION_CODE, AppInterfaceVersionConfigManager.getData().eduLevel);
                            }
                        }
                    });
        }
    }
}
