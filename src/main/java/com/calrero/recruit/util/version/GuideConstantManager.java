/*
 * Supplies a text item for empty pages from three groups, A, B and D. Each getter lazily loads its
 * group from preferences and returns one random item from it. When nothing is stored, or the group
 * is empty, it returns a fixed placeholder. request refetches when the stored version differs from
 * the server's nullGuide number. It replaces only the groups present in the response and saves the
 * version number.
 */
package com.calrero.recruit.util.version;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.net.result.EmptyGuideConstantResult;
import com.calrero.recruit.net.result.EmptyGuideConstantResult.GuideItem;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

/**
 * 空页面空状态数据
 */
public class GuideConstantManager implements VersionTask {
    /**
     * Public and static, so code outside this class can also read or replace the shared instance.
     */
    public static GuideConstantManager mInstance;

    private static final String DATA_NAME_GROUP_A = "RECRUIT_GUIDE_CONSTANT_DATA_GROUP_A";
    private static final String DATA_NAME_GROUP_B = "RECRUIT_GUIDE_CONSTANT_DATA_GROUP_B";
    private static final String DATA_NAME_GROUP_D = "RECRUIT_GUIDE_CONSTANT_DATA_GROUP_D";
    private static final String VERSION_CODE = "RECRUIT_GUIDE_CONSTANT_VERSION";
    /**
     * Null means not loaded yet; an empty list means loaded but with nothing to show.
     */
    private List<GuideItem> mGroupA;
    private List<GuideItem> mGroupB;
    private List<GuideItem> mGroupD;

    public static GuideConstantManager getInstance() {
        if (mInstance == null) {
            mInstance = new GuideConstantManager();
        }

        return mInstance;
    }

    public GuideItem getGroutARequirement(){
        if (mGroupA == null) {
            String str = SPUtils.getString(DATA_NAME_GROUP_A);
            // The placeholder returned here is not cached, so a value stored later by request is
            // still picked up on the next call.
            if (!TextUtils.isEmpty(str)) {
                Type type = new TypeToken<List<GuideItem>>() {
                }.getType();
                mGroupA = (List<GuideItem>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
            }else {
                GuideItem empty = new GuideItem();
                empty.title = "这里暂无数据";
                empty.content = "只要开始行动，每个细微改变都影响至深";
                return empty;
            }
        }
        // This check also covers a stored "[]" or a list set by request that turned out to be
        // empty.
        if (ListUtils.isEmpty(mGroupA)) {
            GuideItem empty = new GuideItem();
            empty.title = "这里暂无数据";
            empty.content = "只要开始行动，每个细微改变都影响至深";
            return empty;
        }else {
            int size = mGroupA.size();
            // A single item is returned directly, without creating a Random.
            if (size == 1) {
                return mGroupA.get(0);
            }
            Random random = new Random();
            // nextInt(size) gives 0 to size-1; for example, with 3 items any of indexes 0, 1 or 2
            // can be picked, and repeated calls may return different items.
            int randomNum = random.nextInt(size);
            return mGroupA.get(randomNum);
        }
    }
    /**
     * Works like the group A getter, but its placeholder has an empty title and different content.
     */
    public GuideItem getGroutBRequirement(){
        if (mGroupB == null) {
            String str = SPUtils.getString(DATA_NAME_GROUP_B);
            if (!TextUtils.isEmpty(str)) {
                Type type = new TypeToken<List<GuideItem>>() {
                }.getType();
                mGroupB = (List<GuideItem>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
            }else {
                GuideItem empty = new GuideItem();
                empty.title = "";
                empty.content = "候选人虽迟但一定到，不妨主动去找找ta～";
                return empty;
            }
        }
        if (ListUtils.isEmpty(mGroupB)) {
            GuideItem empty = new GuideItem();
            empty.title = "";
            empty.content = "候选人虽迟但一定到，不妨主动去找找ta～";
            return empty;
        }else {
            int size = mGroupB.size();
            if (size == 1) {
                return mGroupB.get(0);
            }
            Random random = new Random();
            int randomNum = random.nextInt(size);
            return mGroupB.get(randomNum);
        }
    }
    /**
     * Works like the group A getter, with its own placeholder content.
     */
    public GuideItem getGroutDRequirement(){
        if (mGroupD == null) {
            String str = SPUtils.getString(DATA_NAME_GROUP_D);
            if (!TextUtils.isEmpty(str)) {
                Type type = new TypeToken<List<GuideItem>>() {
                }.getType();
                mGroupD = (List<GuideItem>) NBSGsonInstrumentation.fromJson(new Gson(), str, type);
            }else {
                GuideItem empty = new GuideItem();
                empty.title = "这里暂无数据";
                empty.content = "找准支点，可以撬动地球。";
                return empty;
            }
        }
        if (ListUtils.isEmpty(mGroupD)) {
            GuideItem empty = new GuideItem();
            empty.title = "这里暂无数据";
            empty.content = "找准支点，可以撬动地球。";
            return empty;
        }else {
            int size = mGroupD.size();
            if (size == 1) {
                return mGroupD.get(0);
            }
            Random random = new Random();
            int randomNum = random.nextInt(size);
            return mGroupD.get(randomNum);
        }
    }

    @Override
    public void request(final Context context) {
        if (SPUtils.getInt(VERSION_CODE, -1) != AppInterfaceVersionConfigManager.getData().nullGuide) {
            new ENet<>(context)
                    .url("/api/com.calrero.future.const.get-guide-constant")
                    .doRequest(new INet.RequestCallBack<EmptyGuideConstantResult>() {
                        @Override
                        public void onSuccess(EmptyGuideConstantResult requestResult) {
                            // A group missing from the response keeps its previous list; the
                            // version is saved whenever data is present, even if every group was
                            // missing.
                            if (requestResult.data!= null) {
                                if (requestResult.data.groupA != null) {
                                    mGroupA = requestResult.data.groupA;
                                    SPUtils.put(DATA_NAME_GROUP_A, NBSGsonInstrumentation.toJson(new Gson(), mGroupA));
                                }
                                if (requestResult.data.groupB != null) {
                                    mGroupB = requestResult.data.groupB;
                                    SPUtils.put(DATA_NAME_GROUP_B, NBSGsonInstrumentation.toJson(new Gson(), mGroupB));
                                }
                                if (requestResult.data.groupD != null) {
                                    mGroupD = requestResult.data.groupD;
                                    SPUtils.put(DATA_NAME_GROUP_D, NBSGsonInstrumentation.toJson(new Gson(), mGroupD));
                                }

                                SPUtils.put(VERSION_CODE, AppInterfaceVersionConfigManager.getData().nullGuide);
                            }
                        }

                        // Both failure hooks only delegate, so a failed fetch leaves the cache and
                        // the version untouched and the next init retries.
                        @Override
                        public void onFail(EmptyGuideConstantResult requestResult) {
                            super.onFail(requestResult);
                        }

                        @Override
                        public void noNet(HttpErrorProxy httpErrorProxy) {
                            super.noNet(httpErrorProxy);
                        }
                    });
        }
    }
}
