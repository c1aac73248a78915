/*
 * Keeps the user's list of common phrases in one of two local stores, chosen by whether an
 * old-format JSON string under a per-user preference key is empty. When that string is empty,
 * getCommonWorkList returns the list cached by IMSPUtil, which updateCommonWorkList refills from
 * the server. Otherwise the list is rebuilt from the old string or, before the per-user init flag
 * is set, seeded from a string-array resource and written back in the old format. The add, delete
 * and update calls validate their parameter, send it through IMModel and report success to an
 * optional adapter.
 */
package com.calrero.im.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.bean.CommonWordsTemp;
import com.calrero.im.interfaces.CommonWordAddListenerAdapter;
import com.calrero.im.interfaces.CommonWordDeleteListenerAdapter;
import com.calrero.im.interfaces.CommonWordUpdateListenerAdapter;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.CommonWordAddParam;
import com.calrero.im.net.param.CommonWordDeleteParam;
import com.calrero.im.net.param.CommonWordUpdateParam;
import com.calrero.im.net.result.CommonWordAddResult;
import com.calrero.im.net.result.CommonWordListResult;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMSPUtil;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc: 常用语
 */

public class CommonWordManager extends BaseManager {
    private CommonWordManager() {
    }

    private static CommonWordManager instance = new CommonWordManager();

    public static CommonWordManager getInstance() {
        return instance;
    }

    private IMModel imModel = new IMModel();

    /**
     * Pulls from the server only while the old-format string is empty; while old data is still
     * stored, it logs and returns.
     */
    public void updateCommonWorkList() {
        if (!hasUploadSuccess()) {
            log("updateCommonWorkList 没有上传成功 return");
            return;
        } else {
            log("updateCommonWorkList 上传成功了  开始拉数据");
        }
        imModel.loadCommonWordList(new RequestCallbackAdapter<CommonWordListResult>() {
            @Override
            public void onResponse(CommonWordListResult result) {
                super.onResponse(result);
                // These callbacks act only when filterResult accepts the response; otherwise
                // nothing further is called here.
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), result)) {
                    if (result.data != null) {
                        // Stores result.data.commonWords as given, and that list becomes what
                        // getCommonWorkList returns.
                        saveCommonWords(result.data.commonWords);
                    }
                }
            }
        });
    }

    public void saveCommonWords(List<CommonWord> commonWordsTempList) {
        IMSPUtil.saveCommonWords(commonWordsTempList);
        log("updateCommonWorkList：请求的列表：" + new Gson().toJson(commonWordsTempList));
    }

    public void addCommonWord(CommonWordAddParam commonWordAddParam, CommonWordAddListenerAdapter adapter) {
        // Null or invalid parameters return at once, with no request sent and no adapter call.
        if (commonWordAddParam == null || !commonWordAddParam.isParamValid()) {
            return;
        }
        imModel.addCommonWord(commonWordAddParam, new RequestCallbackAdapter<CommonWordAddResult>() {
            @Override
            public void onResponse(CommonWordAddResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), result)) {
                    // Success needs a positive new id; a missing data object or an id of zero or
                    // less leaves the adapter uncalled.
                    if (result.data != null && result.data.id > 0) {
                        if (adapter != null) {
                            adapter.onSuccess(result.data.id);
                        }
                    }
                }
            }
        });
    }

    public void deleteCommonWord(CommonWordDeleteParam commonWordDeleteParam, CommonWordDeleteListenerAdapter adapter) {
        if (commonWordDeleteParam == null || !commonWordDeleteParam.isParamValid()) {
            return;
        }
        imModel.deleteCommonWord(commonWordDeleteParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), result)) {
                    if (adapter != null) {
                        // Only success is reported; a rejected response leads to no adapter call
                        // from this override.
                        adapter.onSuccess(true);
                    }
                }
            }
        });
    }

    public void updateCommonWord(CommonWordUpdateParam commonWordUpdateParam, CommonWordUpdateListenerAdapter adapter) {
        if (commonWordUpdateParam == null || !commonWordUpdateParam.isParamValid()) {
            return;
        }
        imModel.updateCommonWord(commonWordUpdateParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), result)) {
                    if (adapter != null) {
                        adapter.onSuccess(true);
                    }
                }
            }
        });
    }

    public List<CommonWord> getCommonWorkList() {
        List<CommonWord> resultList = new ArrayList<>();
        // With an empty old-format string, the IMSPUtil list is returned, and a null or empty
        // result is replaced by a new list, so the method never returns null.
        if (hasUploadSuccess()) {
            resultList = IMSPUtil.getCommonWordList();
            log("getCommonWorkList 已经上传成功拉取新数据：" + new Gson().toJson(resultList));
            if (ListUtils.isEmpty(resultList)) {
                resultList = new ArrayList<>();
            }
        } else {
            List<CommonWordsTemp> tempList = new ArrayList<>();
            resultList = new ArrayList<>();
            if (hasInitCommonWord()) {
                log("getCommonWorkList -- hasInitCommonWord");
                String old = getOldCommonWords();
                log("getCommonWorkList -- 本地旧数据：" + old);
                if (!TextUtils.isEmpty(old)) {
                    List<CommonWordsTemp> commonWordsTempList = null;
                    // A parse failure leaves the list null, so the method returns an empty list.
                    try {
                        commonWordsTempList = new Gson().fromJson(old, new TypeToken<List<CommonWordsTemp>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!ListUtils.isEmpty(commonWordsTempList)) {
                        // The entries are sorted by CommonWordsTemp's own ordering before
                        // conversion; entries that are null or have empty content are dropped, and
                        // no id is set on the converted words.
                        Collections.sort(commonWordsTempList);
                        for (CommonWordsTemp commonWordsTemp : commonWordsTempList) {
                            if (commonWordsTemp == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(commonWordsTemp.getContent())) {
                                continue;
                            }
                            CommonWord commonWord = new CommonWord();
                            commonWord.setCommonLanguage(commonWordsTemp.getContent());
                            resultList.add(commonWord);
                        }
                    }
                }
                log("getCommonWorkList -- resultList" + new Gson().toJson(resultList));
            } else {
                //没有记录初始化过常用语，遍历将其保存到本地
                String[] initCommonArray = IMApplication.getInstance().getApplication().getResources().getStringArray(R.array.im_app_kind_apply_common_words);
                if (initCommonArray.length > 0) {
                    int index = 0;
                    for (String initContent : initCommonArray) {
                        CommonWord commonWord = new CommonWord();
                        commonWord.setCommonLanguage(initContent);
                        // Ids start at 1: a resource with three strings yields ids 1, 2 and 3, and
                        // the same numbers are written as contentID in the old-format list.
                        commonWord.setId(++index);
                        resultList.add(commonWord);
                        //按旧格式记录id和content
                        CommonWordsTemp commonWordsTemp = new CommonWordsTemp();
                        commonWordsTemp.setContent(initContent);
                        commonWordsTemp.setContentID(index);
                        tempList.add(commonWordsTemp);
                    }
                }
                log("getCommonWorkList -- tempList" + new Gson().toJson(tempList) + "  list：" + new Gson().toJson(resultList));
                // If the resource array is empty, setCommonWords writes an empty string, which
                // makes hasUploadSuccess true from then on.
                setCommonWords(tempList);
                // Once the flag is set, later calls in the old-format state parse the stored
                // string instead of seeding again.
                setInitCommonWord();
                log("getCommonWorkList -- setInitCommonWord");
            }
        }
        return resultList;
    }

    /**
     * True whenever the old-format string is empty, including for a user who never had anything
     * stored, since the read defaults to an empty string.
     */
    private static boolean hasUploadSuccess() {
        String old = getOldCommonWords();
        return TextUtils.isEmpty(old);
    }

    private static String getOldCommonWords() {
        // The key appends the current user id and then "1", so each user has separate old-format
        // data; setCommonWords writes to the same key.
        String old = SPUtils.getString("recruit_home_ad" + UserInfoStore.getUserId() + "1", "");
        return old;
    }

    private static void setCommonWords(List<CommonWordsTemp> commonWordsTempList) {
        // A null or empty list is stored as an empty string rather than a JSON array, and
        // hasUploadSuccess reads that as no old data.
        String content = "";
        if (!ListUtils.isEmpty(commonWordsTempList)) {
            content = new Gson().toJson(commonWordsTempList);
        }
        SPUtils.put("recruit_home_ad" + UserInfoStore.getUserId() + "1", content);
    }

    private static void setInitCommonWord() {
        SPUtils.put("app_kind_add_common_words" + UserInfoStore.getUserId(), true);
    }

    private static boolean hasInitCommonWord() {
        // The init flag defaults to false and, like the old-format key, is scoped by user id.
        return SPUtils.getBoolean("app_kind_add_common_words" + UserInfoStore.getUserId(), false);
    }

    private static void log(String content) {
        IMLog.i("commonWords：" + content);
    }

    public boolean isReachLimit(int contentCount) {
        // Only a count above 15 is over the limit: 15 returns false and 16 returns true.
        if (contentCount > 15) {
            return true;
        }
        return false;
    }
}
