/*
 * When a branch row is tapped, asks the server whether resources can be recovered from that
 * company. If so, opens SelectInstitutionRecoveryActivity with the company's name and id; if not,
 * shows the server's message as a dialog or a toast. The base list fragment receives the button
 * label from getButtonText.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.activity.businessmanage.SelectInstitutionRecoveryActivity;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.param.ResourceManagerCheckParam;
import com.calrero.recruit.net.result.ResourceManagerBranchResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;

/**
 * 名称：资源管理-分行-回收
 */
public class ResourceBranchRecoveryFragment extends ResourceManagerBranchListBaseFragment {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds OrgBpcApiVo items. If the item is null, no request is
        // made.
        final ResourceManagerBranchResult.OrgBpcApiVo data = (ResourceManagerBranchResult.OrgBpcApiVo) adapter.getItem(position);
        if (data != null) {
            // The loading overlay is removed in both onSuccess and onFail, so each request path
            // clears it.
            Loading.getInstance().loading(getContext());
            // With toasts off, failure display is left to onFail. The check uses the recovery
            // endpoint and the "COMPANY" scope, keyed by the company id.
            new ENet<BaseResult>(getContext()).setShowToast(false)
                    .url("/api/com.calrero.resourceintegration.app.resourceb.check-recovery-resource")
                    .param(new ResourceManagerCheckParam("COMPANY", String.valueOf(data.ecompId)))
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            Loading.getInstance().remove();
                            SelectResourceBean bean = new SelectResourceBean();
                            bean.companyName = data.ecompName;
                            // String.valueOf turns the id into the string the next screen reads;
                            // an id of 45 becomes "45".
                            bean.encodeAccountId = String.valueOf(data.ecompId);
                            SelectInstitutionRecoveryActivity.startActivity(getActivity(), bean);
                        }

                        @Override
                        public void onFail(BaseResult result) {
                            Loading.getInstance().remove();
                            // Only this code with a non-empty message opens the one-button dialog.
                            // Every other failure shows a toast with whatever message came back.
                            // Comparing from the literal avoids a null-code exception.
                            if ("10218_10000".equals(result.code) && !TextUtils.isEmpty(result.msg)) {
                                // Confirming only dismisses the dialog; no navigation follows a
                                // failed check.
                                new BaseOneButtonDialog(getActivity()).setConnect(result.msg).setAction(new BaseOneButtonDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                }).setButton("确定").show();
                            } else {
                                LPToast.normal(result.msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected String getButtonText() {
        // This label is returned for the base fragment and marks the screen as the recovery
        // variant.
        return "回收";
    }
}
