/*
 * Fetches suggestions over HTTP for a query string and reports them through a callback. Subclasses
 * build the request parameter, name the result class and pull the list out of the parsed result.
 * startSuggest posts to the GATE_WAY_SUGGEST_COMPANY endpoint and passes each response to
 * ApplyProviderManager.filterResult; only a result it accepts is converted by
 * getSuggestDataFromResult.
 */
package com.calrero.base.widget.dialog.type.suggest;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;

public abstract class SuggestDataCommonProvider<T, P extends BaseParam, R extends BaseResult>
        extends SuggestDataProvider<T> {

    @Override
    public void startSuggest(final Context context, String str, final ICommonCallback<List<T>> completeCallback) {
        new NetOperate<R>(context).param(getRequestParam(str))
                .urlV1(BaseUrlConstants.GATE_WAY_SUGGEST_COMPANY)
                .callBack(new RequestCallbackAdapter<R>() {
                    @Override
                    public void onResponse(R result) {
                        super.onResponse(result);
                        // A rejected result and a network error both report null, which the caller
                        // must treat as having no suggestions.
                        if (ApplyProviderManager.getInstance().filterResult(context, result)) {
                            final List<T> list = getSuggestDataFromResult(result);
                            completeCallback.onCommonCallback(list);
                        } else {
                            completeCallback.onCommonCallback(null);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        super.onErrorResponse(error);
                        completeCallback.onCommonCallback(null);
                    }
                }, getRequestResultClassType()).doRequestV1();
    }

    public abstract P getRequestParam(String str);

    public abstract Class<R> getRequestResultClassType();

    /**
     * May return null; TDSuggestDialogFragment shows null as an empty list.
     */
    public abstract List<T> getSuggestDataFromResult(R resultBean);
}
