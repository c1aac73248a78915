/*
 * Supplies the list of search special areas. A non-empty list in MemoryCacheManager is served
 * directly. Otherwise the list is fetched from the gateway and cached when non-empty. The context
 * given at construction is used both for the request and for status handling.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.net.result.SearchSpecialAreaResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class ConstantValueModel {
    private Context context;

    public ConstantValueModel(Context context) {
        this.context = context;
    }

    /**
     * A non-empty cached list calls the listener synchronously on the calling thread with no
     * network call. A null or empty cache starts the request, and the listener is called later
     * from its callback.
     */
    public void getSearchSpecialAreaData(final OnSpecialAreaResultListener listener) {
        if (ListUtils.isEmpty(MemoryCacheManager.getInstance().getSpecialArea())) {
            new NetOperate<>(context)
                    .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.get-special-areas")
                    .doRequestV1(new NetOperate.SimpleRequestCallBack<SearchSpecialAreaResult>() {
                        @Override
                        public void onResponse(SearchSpecialAreaResult result) {
                            // Success needs three checks in order: handleStatus accepts the
                            // result, data is non-null, and sareas is non-empty. Failing any one
                            // calls onSpecialAreaRequestFail.
                            if (Utils.handleStatus(context, result)) {
                                if (null != result.data) {
                                    List<String> specialAreas = result.data.sareas;
                                    if (!ListUtils.isEmpty(specialAreas)) {
                                        // The cache is written before the listener runs, so later
                                        // calls skip the network. An empty list is never cached,
                                        // so the next call tries the request again.
                                        MemoryCacheManager.getInstance().setSpecialArea(specialAreas);
                                        if (listener != null) {
                                            listener.onSpecialAreaRequestSuccess(specialAreas);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onSpecialAreaRequestFail();
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onSpecialAreaRequestFail();
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSpecialAreaRequestFail();
                                }
                            }
                        }

                        // Transport errors give the same failure callback as a rejected status or
                        // empty data, so callers cannot tell these cases apart.
                        @Override
                        public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                            if (listener != null) {
                                listener.onSpecialAreaRequestFail();
                            }
                        }
                    }, SearchSpecialAreaResult.class);
        } else {
            if (listener != null) {
                listener.onSpecialAreaRequestSuccess(MemoryCacheManager.getInstance().getSpecialArea());
            }
        }

    }

    public interface OnConstantValueUpdateListener {
        void onConstantValueUpdate(boolean dataUpdate);

        void onRequestFail();
    }

    /**
     * Result callback for getSearchSpecialAreaData; a null listener is accepted on every path.
     */
    public interface OnSpecialAreaResultListener{
         void onSpecialAreaRequestSuccess(List<String> areas);
         void onSpecialAreaRequestFail();
    }

}
