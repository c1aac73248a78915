/*
 * Collects several request builders and sends them together as one batch call to a fixed batch
 * endpoint. Each builder's URL, param and result prototype is gathered by list position, so
 * position i ties a sub-request to its result and listener. The overall adapter hears the whole
 * response or error first. Then each builder's listener gets its own entry through batchCallback,
 * and afterSonResponse notifies the adapter again and empties the builder list. Results arrive
 * through both commonCallBack and batchCallBack.
 */
package com.calrero.base.manager.batchrequest;

import com.google.gson.Gson;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.log.BaseLog;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.BatchResultBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperateBatch;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 批量请求帮助类
 **/
public class BatchRequestHelper {
    /**
     * Batch endpoint, built around the shared domain constant; sub-request paths go separately
     * through urlPaths.
     */
    private static final String URL_BATCH = "https://apiac" + BaseUrlConstants.DOMAIN_LP + "/api-batch/parallel";

    /**
     * Order matters: index i here matches index i of the URL, param and result lists and of the
     * per-request results.
     */
    private final List<BatchRequestBuilder<? extends BaseResult>> requestBuilderList = new ArrayList<>();

    /**
     * Returns a new helper on every call, so separate batches never share a builder list.
     */
    public static BatchRequestHelper getInstance() {
        return new BatchRequestHelper();
    }

    private BatchRequestHelper() {
    }

    /**
     * Null builders are ignored, so this method adds no null entries.
     */
    public BatchRequestHelper addRequest(BatchRequestBuilder<? extends BaseResult> builder) {
        if (builder != null) {
            requestBuilderList.add(builder);
        }
        return this;
    }

    /**
     * Adds nothing when ListUtils reports the list empty; entries are added as given, without a
     * null check.
     */
    public BatchRequestHelper addAllRequest(List<BatchRequestBuilder<? extends BaseResult>> list) {
        if (!ListUtils.isEmpty(list)) {
            requestBuilderList.addAll(list);
        }
        return this;
    }

    /**
     * Sends the batch with no overall listener; only per-request listeners are told.
     */
    public void request() {
        request(null);
    }

    public void request(final BatchRequestListenerAdapter adapter) {
        // With no builders, no network call is made and only the adapter gets an error.
        if (ListUtils.isEmpty(requestBuilderList)) {
            log("ListUtils.isEmpty(requestBuilderList) return");
            if (adapter != null) {
                adapter.onErrorResponse(new HttpErrorProxy("no request error"));
            }
            return;
        }
        // All three lists come from the same builder list in the same order, so their indexes line
        // up.
        final List<String> urlList = getUrlList();
        final String urlString = BaseUtils.listToString(urlList);
        final BatchRequestParam batchRequestParam = new BatchRequestParam(getParamList());
        log("requestUrl：" + urlString + "\nrequestParam：" + batchRequestParam);

        // Fixes how many per-request entries the response handlers build, even after the builder
        // list is later cleared.
        final int requestCount = urlList.size();
        BatchRequestResult batchRequestResult = new BatchRequestResult(getResultList());
        final long startTime = System.currentTimeMillis();
        // One call carries all sub-request paths, params and result prototypes together.
        new NetOperateBatch<>(BaseApplication.getGlobalContext())
                .url(URL_BATCH).urlPaths(urlList).param(batchRequestParam).result(batchRequestResult).repeat(false).commonCallBack(new BatchRequestListenerAdapter() {
                    @Override
                    public void onResponse(BaseResult response) {
                        super.onResponse(response);
                        BatchRequestHelper.this.log("cost time：" + (System.currentTimeMillis() - startTime) + "   url：" + urlString);
                        // The overall adapter sees the raw combined response before any
                        // per-request listener.
                        if (adapter != null) {
                            adapter.onResponse(response);
                        }
                        // Only flag 0 is spread to sub-requests; any other flag reaches only the
                        // adapter here. For each of requestCount slots, the whole response is
                        // serialized to JSON and parsed again as that slot's result class. With
                        // three builders that gives three beans, each holding the full response as
                        // its own type.
                        if (response.flag == 0) {
                            // 整体结果按各子请求的结果类型逐个解析
                            List<BatchResultBean> resultList = new ArrayList<>();
                            Gson defaultGson = new Gson();
                            for (int i = 0; i < requestCount; i++) {
                                BatchResultBean beanBatch = new BatchResultBean();
                                String json = NBSGsonInstrumentation.toJson(defaultGson, response);
                                // The builder's result object must be non-null, because its
                                // runtime class picks the parse type.
                                Class<? extends BaseResult> resultClass = requestBuilderList.get(i).getResult().getClass();
                                beanBatch.baseResult = (BaseResult) NBSGsonInstrumentation.fromJson(defaultGson, json, resultClass);
                                resultList.add(beanBatch);
                            }
                            // Must run before afterSonResponse, which clears the list that
                            // batchCallback reads by index.
                            batchCallback(resultList);
                            afterSonResponse(adapter, resultList);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy response) {
                        super.onErrorResponse(response);
                        BatchRequestHelper.this.log("cost time：" + (System.currentTimeMillis() - startTime));
                        if (adapter != null) {
                            adapter.onErrorResponse(response);
                        }
                        // Every sub-request gets its own copy of the same error, made by a JSON
                        // round trip into HttpErrorProxy. For example, a failed batch of two calls
                        // onErrorResponse on both listeners.
                        List<BatchResultBean> resultList = new ArrayList<>();
                        Gson defaultGson = new Gson();
                        for (int i = 0; i < requestCount; i++) {
                            BatchResultBean beanBatch = new BatchResultBean();
                            String json = NBSGsonInstrumentation.toJson(defaultGson, response);
                            beanBatch.httpErrorProxy = (HttpErrorProxy) NBSGsonInstrumentation.fromJson(defaultGson, json, HttpErrorProxy.class);
                            resultList.add(beanBatch);
                        }
                        batchCallback(resultList);
                        afterSonResponse(adapter, resultList);
                    }

                    @Override
                    public void onAfterSonResponse(List<BatchResultBean> batchResult) {
                        super.onAfterSonResponse(batchResult);
                        if (adapter != null) {
                            adapter.onAfterSonResponse(batchResult);
                        }
                    }
                }).batchCallBack(new NetOperateBatch.BatchRequestCallBack() {
            // Gets a per-request result list from the batch client and hands it out by index.
            @Override
            public void onResponseResult(List<BatchResultBean> result) {
                log("onResponseResult：" + BaseUtils.listToString(result));
                // An empty result or an already cleared builder list skips the per-request
                // listeners, but still notifies the adapter and clears.
                if (ListUtils.isEmpty(result) || ListUtils.isEmpty(requestBuilderList)) {
                    afterSonResponse(adapter, result);
                    return;
                }
                // Any mismatch in count skips the per-request listeners, because the index pairing
                // would be off.
                if (result.size() != requestBuilderList.size()) {
                    afterSonResponse(adapter, result);
                    return;
                }
                batchCallback(result);
                afterSonResponse(adapter, result);
            }
        }).doRequestBatch();
    }

    /**
     * Entry i belongs to builder i, so resultList must be no longer than the builder list. A
     * listener gets onResponse only when the entry has a result and no error, and onErrorResponse
     * only in the reverse case. Entries with both or neither set are skipped silently.
     */
    private void batchCallback(List<BatchResultBean> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            BatchResultBean batchResultBean = resultList.get(i);
            if (batchResultBean == null) {
                continue;
            }
            BatchRequestBuilder<? extends BaseResult> requestBuilder = requestBuilderList.get(i);
            if (requestBuilder == null) {
                continue;
            }
            if (requestBuilder.getRequestListener() == null) {
                continue;
            }
            RequestCallbackAdapter listener = requestBuilder.getRequestListener();
            if (listener != null) {
                if (batchResultBean.baseResult != null && batchResultBean.httpErrorProxy == null) {
                    listener.onResponse(batchResultBean.baseResult);
                }
                if (batchResultBean.baseResult == null && batchResultBean.httpErrorProxy != null) {
                    listener.onErrorResponse(batchResultBean.httpErrorProxy);
                }
            }
        }
    }

    /**
     * Clearing empties the helper after each finished batch, so a later request() on the same
     * helper starts empty.
     */
    private void afterSonResponse(BatchRequestListenerAdapter adapter, List<BatchResultBean> result) {
        if (adapter != null) {
            adapter.onAfterSonResponse(result);
        }
        requestBuilderList.clear();
    }

    /**
     * Can hold nulls if a builder returns a null URL.
     */
    private List<String> getUrlList() {
        List<String> tempList = new ArrayList<>();
        if (!ListUtils.isEmpty(requestBuilderList)) {
            for (BatchRequestBuilder<? extends BaseResult> builder : requestBuilderList) {
                tempList.add(builder.getUrl());
            }
        }
        return tempList;
    }

    private List<BaseParamBean> getParamList() {
        List<BaseParamBean> tempList = new ArrayList<>();
        if (!ListUtils.isEmpty(requestBuilderList)) {
            for (BatchRequestBuilder<? extends BaseResult> builder : requestBuilderList) {
                tempList.add(builder.getParam());
            }
        }
        return tempList;
    }

    private List<BaseResult> getResultList() {
        List<BaseResult> tempList = new ArrayList<>();
        if (!ListUtils.isEmpty(requestBuilderList)) {
            for (BatchRequestBuilder builder : requestBuilderList) {
                tempList.add(builder.getResult());
            }
        }
        return tempList;
    }

    /**
     * The prefix groups all batch log lines under one tag.
     */
    private void log(String info) {
        BaseLog.i("BatchRequest_" + info);
    }
}
