/*
 * Drives an enterprise-creation form. It opens the area picker and the scale dialog, enables the
 * next button once the required fields are filled, looks up companies by name, and fetches
 * certification items to choose the next step. The picker and the dialog are opened through the
 * shared Handler, optionally 500 ms later, and their selections flow back to
 * ICreateEnterpriseView. Scale data comes from CreateEnterpriseModel, while company lookup and
 * certification items use direct ENet requests.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.model.user.CreateEnterpriseModel;
import com.calrero.recruit.dialog.SelectEnterpriseScaleDialog;
import com.calrero.recruit.net.param.auth.GetAuthMethodParam;
import com.calrero.recruit.net.param.auth.GetCompanyParam;
import com.calrero.recruit.net.result.GetCompanyInfoResult;
import com.calrero.recruit.net.result.HunterCompanyScaleResult;
import com.calrero.recruit.net.result.auth.GetAuthMethodResult;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICreateEnterpriseView;
import com.calrero.swift.util.ListUtils;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.List;

public class CreateEnterprisePresenter {
    private Context mContext;
    private ICreateEnterpriseView mView;
    /**
     * Built from the constructor's context, and it supplies the scale list for getCompanyScale.
     */
    private CreateEnterpriseModel mModel;
    /**
     * Supplied by the caller. Both opener methods post to it, so the picker and the dialog start
     * on its thread.
     */
    private Handler mHandler;


    public CreateEnterprisePresenter(Context context, ICreateEnterpriseView view, Handler handler) {
        this.mContext = context;
        mModel = new CreateEnterpriseModel(mContext);
        mView = view;
        mHandler = handler;
    }

    /**
     * 开始区域选择模式
     *
     * @param isDelay   是否延迟打开
     */
    public void startAreaMode(final Activity context, boolean isDelay) {
        // isDelay true posts with a 500 ms delay and false posts with 0 ms. Either way, run()
        // executes later through the handler, not inline.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // No area is preselected, so the picker opens with no prior choice.
                AreaUtil.getLPArea(true).setFrom(String.valueOf(4128))
                        .setSelectedAreaCode(null)
                        .setResultListener(new LPArea.OnAreaSelectedListener() {
                            @Override
                            public void onSelected(List<AreaSelectedResult> result) {
                                // An empty selection is ignored; otherwise only the first chosen
                                // area is passed to the view.
                                if (ListUtils.isEmpty(result)) {
                                    return;
                                }
                                mView.updateEnterpriseArea(result.get(0));
                            }
                        }).startLPArea(context);
            }
        }, isDelay ? 500L : 0L);
    }

    public void getCompanyScale(final Activity context, boolean isDelay) {
        // Follows the same delay rule as startAreaMode. The scale list is fetched on every call,
        // and the dialog appears only when the reply carries compScales.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mModel.getEnterpriseScale(new INet.RequestCallBack<HunterCompanyScaleResult>() {
                    @Override
                    public void onSuccess(HunterCompanyScaleResult result) {
                        if (result.data != null && result.data.compScales != null) {
                            new SelectEnterpriseScaleDialog(result.data.compScales, new SelectEnterpriseScaleDialog.OnSelectListener() {
                                @Override
                                public void onSelected(NameCodeModel nameCodeModel) {
                                    // Passes the chosen entry to the view unchanged.
                                    mView.updateEnterpriseScale(nameCodeModel);
                                }
                            }).show(context);
                        }
                    }
                });
            }
        }, isDelay ? 500L : 0L);
    }

    /**
     * 检查是否可以进入下一步
     *
     * @param companyName
     * @param companyScale
     * @param address
     */
    public void checkNextStatus(String companyName, String companyScale, String address) {
        // Any empty or null field disables the button. For example, ("A", "", "X") gives false,
        // and three non-empty values give true.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyScale) || TextUtils.isEmpty(address)) {
            mView.updateNextBtn(false);
        } else {
            mView.updateNextBtn(true);
        }
    }

    /**
     * 根据name获取到可能的公司。
     *
     * @param context
     * @param name
     */
    public void getCompanyInfo(final Context context, String name) {
        new ENet<GetCompanyInfoResult>(context).url("/api/com.calrero.rcert.incumbency.get-bd-comp-info")
                .param(new GetCompanyParam(name))
                .doRequest(new INet.RequestCallBack<GetCompanyInfoResult>() {
                    @Override
                    public void onSuccess(GetCompanyInfoResult result) {
                        // A reply with null data is not reported to the view.
                        if (result.data != null) {
                            mView.onLoadCompanySuccess(result.data);
                        }
                    }
                });
    }

    /**
     * 请求认证方式接口
     *
     * @param context
     * @param compId
     */
    public void loadJumpMethod(final Context context, String compId) {
        // Sends compId with a fixed second value of 2.
        new ENet<GetAuthMethodResult>(context).param(new GetAuthMethodParam(compId, 2))
                .url("/api/com.calrero.rcert.incumbency.get-certify-items")
                .clazz(GetAuthMethodResult.class)
                .doRequest(new INet.RequestCallBack<GetAuthMethodResult>() {
                    @Override
                    public void onSuccess(GetAuthMethodResult result) {
                        // Only the code of the first certification item is used; an empty list
                        // leads to no navigation.
                        if (result.data != null && !ListUtils.isEmpty(result.data.certItemList)) {
                            mView.goToCertify(result.data.certItemList.get(0).code);
                        }
                    }
                });
    }
}
