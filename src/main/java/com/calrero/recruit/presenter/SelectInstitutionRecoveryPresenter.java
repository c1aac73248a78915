/*
 * Loads the enterprise (COMPANY) resources that can be recovered and submits a recovery, reporting
 * each outcome to the ISelectResourceBaseView. Both requests identify the account through the
 * resource bean stored in the base presenter, so setResourceBean must be called before getData or
 * commit. Loading and committing go to two separate endpoints, and each one maps its own server
 * outcomes onto different view callbacks.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.AllocationResourceParam;
import com.calrero.recruit.net.param.GetSelectResourceParam;
import com.calrero.recruit.net.result.GetSelectResourceResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISelectResourceBaseView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * description: 回收企业资源
 */

public class SelectInstitutionRecoveryPresenter extends SelectResourceBasePresenter {
    public SelectInstitutionRecoveryPresenter(Context context, ISelectResourceBaseView view) {
        super(context, view);
    }

    /**
     * Sends the COMPANY account type and the bean's encodeAccountId. It then hands the returned
     * list to the view, or reports a failure.
     */
    @Override
    public void getData() {
        new ENet<GetSelectResourceResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.init-recovery-resource")
                .param(new GetSelectResourceParam(AccountType.COMPANY_TYPE, getResourceBean().encodeAccountId))
                .doRequest(new INet.RequestCallBack<GetSelectResourceResult>() {
                    @Override
                    public void onSuccess(GetSelectResourceResult data) {
                        // A successful response with no data body still counts as a failed load,
                        // so the view always gets exactly one of its list callbacks.
                        if (data.data != null) {
                            mView.getListSuccess(data.data.list);
                        } else {
                            mView.getListFail();
                        }
                    }

                    // Runs the callback's default failure handling first, then switches the view
                    // to its failed-load state.
                    @Override
                    public void onFail(GetSelectResourceResult data) {
                        super.onFail(data);
                        mView.getListFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        mView.getListNoNet();
                    }
                });
    }

    /**
     * Sends the chosen entries in sub, together with the same account type and id that were used
     * to load them.
     */
    @Override
    public void commit(List<AllocationResourceParam.AllocationResourceData> sub) {
        AllocationResourceParam param = new AllocationResourceParam(AccountType.COMPANY_TYPE, getResourceBean().encodeAccountId, sub);
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.recovery-resource")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        mView.commitSuccess();
                    }

                    // Only the two listed codes reach the view, as getFailNotEnough and
                    // getFailZero. Any other code gets no view callback beyond the default
                    // super.onFail handling.
                    @Override
                    public void onFail(BaseResult data) {
                        super.onFail(data);
                        if ("10218_10001".equals(data.code)) {
                            mView.getFailNotEnough();
                        } else if ("10218_10002".equals(data.code)) {
                            mView.getFailZero();
                        }
                    }
                });
    }
}
