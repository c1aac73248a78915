/*
 * When a department row is tapped, asks the server whether resources can be allocated to that
 * group. If so, opens SelectDepartmentDistributionActivity with the group's name and id; if not,
 * shows the server's message as a dialog or a toast. The base group-list fragment receives the
 * button label from getButtonText.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.activity.businessmanage.SelectDepartmentDistributionActivity;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.param.ResourceManagerCheckParam;
import com.calrero.recruit.net.result.ResourceManagerGroupResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;

/**
 * 名称：资源管理-部门-分配
 */
public class ResourceDepartmentDistributionFragment extends ResourceManagerGroupListBaseFragment {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes CompGroupDetailBpcApiVo items. A null item means the tap is ignored.
        final ResourceManagerGroupResult.CompGroupDetailBpcApiVo data = (ResourceManagerGroupResult.CompGroupDetailBpcApiVo) adapter.getItem(position);
        if (data != null) {
            // The loading indicator is cleared in whichever callback runs.
            Loading.getInstance().loading(getContext());
            // Built-in toasts are off, so onFail alone reports errors. The scope is "GROUP" and
            // the key is the group id rather than a company id.
            new ENet<BaseResult>(getContext()).url("/api/com.calrero.resourceintegration.app.resourceb.check-allocation-resource")
                    .setShowToast(false)
                    .param(new ResourceManagerCheckParam("GROUP", String.valueOf(data.compGroupId)))
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            Loading.getInstance().remove();
                            SelectResourceBean bean = new SelectResourceBean();
                            // The group's name and id are stored in the companyName and
                            // encodeAccountId fields. An id of 7, for example, becomes "7".
                            bean.companyName = data.compGroupName;
                            bean.encodeAccountId = String.valueOf(data.compGroupId);
                            SelectDepartmentDistributionActivity.startActivity(getActivity(), bean);
                        }

                        @Override
                        public void onFail(BaseResult result) {
                            Loading.getInstance().remove();
                            // A dialog appears only when this code arrives with a non-empty
                            // message; other failures, or an empty message, end in a toast. Equals
                            // on the literal tolerates a null code.
                            if ("10218_10000".equals(result.code) && !TextUtils.isEmpty(result.msg)) {
                                // The dialog's button just closes it, leaving the user on the
                                // list.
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
        // This label is returned for the base fragment and marks the department allocation
        // variant.
        return "分配";
    }
}
