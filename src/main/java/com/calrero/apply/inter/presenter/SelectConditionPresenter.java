/*
 * Supplies an ISearchConditionView with filter conditions and industry recommendations. Conditions
 * come from MemoryCacheManager through a callback and are passed on with the caller's resetItem
 * flag unchanged. Recommendations come from a network search through ApplyModel and reach the view
 * only when Utils.handleStatus accepts the result, while a transport error only shows a toast.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.ISearchConditionView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.result.SearchCodeNameFromResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.SearchConditions;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

public class SelectConditionPresenter {
    private final ISearchConditionView iSearchConditionView;
    private final Context mContext;
    public SelectConditionPresenter(Context context, ISearchConditionView conditionView) {
        iSearchConditionView = conditionView;
        mContext = context;
    }

    //加载筛选条件
    public void getSearchConditions(final boolean resetItem) {
        // resetItem is captured so the view gets back the same flag it asked with; whether the
        // callback runs at once or later depends on the cache manager.
        MemoryCacheManager.getInstance().getSearchConditions(new ICommonCallback<SearchConditions>() {
            @Override
            public void onCommonCallback(SearchConditions searchConditions) {
                iSearchConditionView.onSuccess(searchConditions, resetItem);
            }
        });
    }

    //加载推荐
    public void getRecommend(String search) {
        // A new ApplyModel is built on every call from the application context, while status
        // handling below uses the Context given to the constructor.
        ApplyModel model = new ApplyModel(ApplyApplication.getAppContext());
        model.toSearchCodeNameFrom(search,new NetOperate.SimpleRequestCallBack<SearchCodeNameFromResult>() {
            @Override
            public void onResponse(SearchCodeNameFromResult searchCodeNameFromResult) {
                if (Utils.handleStatus(mContext,searchCodeNameFromResult)){
                    SelectConditionPresenter.this.iSearchConditionView.onRecommend(searchCodeNameFromResult.data.recoIndustries);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // On error the view is not called, so it receives no recommendation for this
                // search.
                LPToast.normal(error.getMessage());
            }

        });
    }
}
