/*
 * Caches the search-condition data in a process-wide singleton. The first successful load through
 * SearchModel is kept in memory, and every later call returns it at once through the listener.
 * Failures are not cached, so the next call requests again.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.calrero.recruit.bean.model.user.SearchModel;
import com.calrero.recruit.inter.OnRequestListener;
import com.calrero.recruit.net.result.SearchConditionResult;
import com.calrero.recruit.util.net.INet;

/**
 * 搜索条件管理类
 */
public class SearchConditionResultManager {
    /**
     * Null until a response with non-null data arrives; nothing here clears it afterwards.
     */
    private SearchConditionResult.Data data;

    private static final SearchConditionResultManager instance = new SearchConditionResultManager();

    public static SearchConditionResultManager getInstance() {
        return instance;
    }

    private SearchConditionResultManager() {
    }

    /**
     * Calls made while a request is still pending each start their own request, because data is
     * set only when a response arrives.
     */
    public void loadSearchConditionResult(OnRequestListener<SearchConditionResult.Data> listener) {
        if (data != null) {
            listener.onSuccess(data);
        } else {
            new SearchModel().loadSearchCondition(new INet.RequestCallBack<SearchConditionResult>() {
                @Override
                public void onSuccess(SearchConditionResult data) {
                    if (data != null && data.data != null) {
                        SearchConditionResultManager.this.data = data.data;
                        listener.onSuccess(SearchConditionResultManager.this.data);
                    } else {
                        // A null response or an empty msg falls back to the fixed system-error
                        // text.
                        listener.onFail(data == null || TextUtils.isEmpty(data.msg) ? "系统错误" : data.msg);
                    }
                }

                @Override
                public void onFail(SearchConditionResult data) {
                    // Runs the base class handling before reporting to the listener with the same
                    // message fallback.
                    super.onFail(data);
                    listener.onFail(data == null || TextUtils.isEmpty(data.msg) ? "系统错误" : data.msg);
                }
            });
        }
    }

}
