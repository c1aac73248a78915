/*
 * Loads the company scale dictionary and looks up candidate companies by name, passing each usable
 * result to an ICreateCompanyView. The two requests are independent and share no state beyond the
 * view.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.HunterCompanyDataParam;
import com.calrero.recruit.net.param.auth.GetCompanyParam;
import com.calrero.recruit.net.result.GetCompanyInfoResult;
import com.calrero.recruit.net.result.HunterCompanyScaleResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICreateCompanyView;

public class CreateCompanyPresenter {
    /**
     * The callbacks call this directly with no null check, so the constructor must receive a
     * non-null view.
     */
    private ICreateCompanyView mView;

    public CreateCompanyPresenter(ICreateCompanyView view) {
        this.mView = view;
    }

    /**
     * 获取公司规模字典表
     */
    public void getCompanyScale(final Context context) {
        // Reports only when both data and compScales are present; otherwise the view is not told
        // anything.
        new ENet<HunterCompanyScaleResult>(context).param(new HunterCompanyDataParam())
                .url("/api/com.calrero.comp.const.comp-scale")
                .doRequest(new INet.RequestCallBack<HunterCompanyScaleResult>() {
                    @Override
                    public void onSuccess(HunterCompanyScaleResult result) {
                        if (result.data != null && result.data.compScales != null) {
                            mView.onLoadSuccess(result.data.compScales);
                        }
                    }
                });
    }

    /**
     * 根据name获取到可能的公司。
     *
     * @param context
     * @param name
     */
    public void getCompanyInfo(final Context context, String name) {
        // The name goes into GetCompanyParam, and the whole data block is handed to the view.
        new ENet<GetCompanyInfoResult>(context).url("/api/com.calrero.rcert.incumbency.get-bd-comp-info")
                .param(new GetCompanyParam(name))
                .doRequest(new INet.RequestCallBack<GetCompanyInfoResult>() {
                    @Override
                    public void onSuccess(GetCompanyInfoResult result) {
                        // A reply with null data is dropped without notifying the view.
                        if (result.data != null) {
                            mView.onLoadCompanySuccess(result.data);
                        }
                    }
                });
    }
}
