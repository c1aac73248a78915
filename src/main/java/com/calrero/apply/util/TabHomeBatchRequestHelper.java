/*
 * Fires the home tab's startup requests as one batch and stores each response in shared caches.
 * The four builders for window check, agreement popup, H5 activity and version update each get a
 * listener that writes its response into the PositionTabDialogCacheHelper singleton. The version
 * update response also goes to VersionUpdateManager. All four go to the BatchRequestHelper
 * singleton in one chained call. Once the batch listener's onAfterSonResponse hook runs, every
 * registered OnCompleteListener is told, so callers should register before calling
 * onCreateBatchRequest.
 */
package com.calrero.apply.util;

import com.calrero.apply.net.param.OnlineH5ActivityParam;
import com.calrero.apply.net.result.AgreementPopResult;
import com.calrero.apply.net.result.OnlineH5ActivityResult;
import com.calrero.apply.net.result.WindowCheckBatchResult;
import com.calrero.apply.util.batchrequest.ApplyBatchRequestBuilderUtils;
import com.calrero.apply.util.dialogtask.PositionTabDialogCacheHelper;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.batchrequest.BatchRequestHelper;
import com.calrero.base.manager.batchrequest.BatchRequestListenerAdapter;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.batchrequest.BaseBatchRequestBuilderUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.swift.httpclient.bean.result.BatchResultBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.versionupdate.VersionUpdateManager;
import com.calrero.td.base.versionupdate.VersionUpdateResult;

import java.util.ArrayList;
import java.util.List;

public class TabHomeBatchRequestHelper {

    /**
     * Listeners notified after the batch; they persist across calls to onCreateBatchRequest until
     * removeAllCompleteListener clears them.
     */
    private final List<OnCompleteListener> completeListenerList = new ArrayList<>();

    /**
     * Duplicates are not filtered, so a listener added twice gets onComplete twice per batch; null
     * entries are accepted but skipped when notifying.
     */
    public void addCompleteListener(OnCompleteListener onCompleteListener) {
        completeListenerList.add(onCompleteListener);
    }

    /**
     * Clears every registered listener; a batch already in flight then notifies nobody, since the
     * loop reads the list when the hook runs.
     */
    public void removeAllCompleteListener() {
        completeListenerList.clear();
    }

    /**
     * Each call builds fresh builders and starts a new batch; nothing stops two batches running at
     * once, and both then notify the same listeners.
     */
    public void onCreateBatchRequest() {
        //弹窗校验缓存
        BatchRequestBuilder<WindowCheckBatchResult> windowCheckBuilder = ApplyBatchRequestBuilderUtils.getWindowCheckBuilder();
        windowCheckBuilder.setRequestListener(new RequestCallbackAdapter<WindowCheckBatchResult>() {
            public void onResponse(WindowCheckBatchResult result) {
                super.onResponse(result);
                // The result is passed on as received, with no null check here, so a null response
                // reaches the cache helper unchanged.
                PositionTabDialogCacheHelper.getInstance().setWindowCheckMap(result);
            }
        });

        //协议弹窗
        BatchRequestBuilder<AgreementPopResult> agreementBuilder = ApplyBatchRequestBuilderUtils.getAgreementBuilder();
        agreementBuilder.setRequestListener(new RequestCallbackAdapter<AgreementPopResult>() {
            public void onResponse(AgreementPopResult result) {
                super.onResponse(result);
                PositionTabDialogCacheHelper.getInstance().setAgreementPopResult(result);
            }
        });

        //h5活动缓存
        BatchRequestBuilder<OnlineH5ActivityResult> h5ActivityBuilder = ApplyBatchRequestBuilderUtils.getH5ActivityBuilder(RoleProviderManager.getInstance().isCampusApplyRole() ? new OnlineH5ActivityParam("MB_STU_HP_MIX") : new OnlineH5ActivityParam("MB_HP_MIX"));
        // The H5 builder's parameter depends on the role: a campus apply role sends
        // "MB_STU_HP_MIX", any other role sends "MB_HP_MIX"; the response is cached without a null
        // check.
        h5ActivityBuilder.setRequestListener(new RequestCallbackAdapter<OnlineH5ActivityResult>() {
            public void onResponse(OnlineH5ActivityResult result) {
                super.onResponse(result);
                PositionTabDialogCacheHelper.getInstance().setH5ActivityResult(result);
            }
        });

        //版本升级
        BatchRequestBuilder<VersionUpdateResult> versionUpdateBuilder = BaseBatchRequestBuilderUtils.getVersionUpdateBuilder();
        versionUpdateBuilder.setRequestListener(new RequestCallbackAdapter<VersionUpdateResult>() {
            @Override
            public void onResponse(VersionUpdateResult versionUpdateResult) {
                super.onResponse(versionUpdateResult);
                // Version info is only cached when both the result and its data exist, which
                // avoids dereferencing a null response.
                if (versionUpdateResult != null && versionUpdateResult.data != null) {
                    VersionUpdateManager.getInstance().cacheVersionInfo(versionUpdateResult.data);
                }
                // Unlike the line above, this runs even for a null result, so the dialog cache
                // always gets the latest value, null included.
                PositionTabDialogCacheHelper.getInstance().setVersionUpdateResult(versionUpdateResult);
            }
        });

        // Order of addRequest matches the order the builders were made; the chained calls share
        // one BatchRequestHelper instance, and request starts the batch with the adapter below.
        BatchRequestHelper.getInstance().addRequest(windowCheckBuilder)
                .addRequest(agreementBuilder)
                .addRequest(h5ActivityBuilder)
                .addRequest(versionUpdateBuilder)
                .request(new BatchRequestListenerAdapter() {

                    @Override
                    public void onAfterSonResponse(List<BatchResultBean> batchResultBeans) {
                        super.onAfterSonResponse(batchResultBeans);
                        // A non-empty list is needed before looping; each listener is then checked
                        // for null, so a null entry added earlier is skipped rather than throwing.
                        if (!ListUtils.isEmpty(completeListenerList)) {
                            for (OnCompleteListener onCompleteListener : completeListenerList) {
                                if (onCompleteListener != null) {
                                    onCompleteListener.onComplete();
                                }
                            }
                        }
                    }
                });
    }
}
