/*
 * Gives the user list its recovery behaviour. A row tap first calls the check-recovery-resource
 * endpoint for that user, and only a successful answer opens SelectAccountRecoveryActivity with
 * the row mapped by createBean. The shared Loading indicator covers the request and is removed at
 * the start of both callbacks.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.activity.businessmanage.SelectAccountRecoveryActivity;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.param.ResourceManagerCheckParam;
import com.calrero.recruit.net.result.ResourceManagerUserListResult;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;

public class ResourceManagerUserListAllRecoveryFragment extends ResourceManagerUserListAllBaseFragment {

    public ResourceManagerUserListAllRecoveryFragment(MyFragmentManager manager) {
        super(manager);
    }

    @Override
    protected String getTextStr() {
        // Label used for every row's button in this list.
        return "回收";
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ResourceManagerUserListResult.UserDao result = (ResourceManagerUserListResult.UserDao) adapter.getItem(position);
        // Taps on positions with no item are ignored before any loading is shown.
        if (result != null) {
            Loading.getInstance().loading(getContext());
            // Toasts from the request helper are switched off; onFail below reports failures
            // itself.
            new ENet<BaseResult>(getContext())
                    .setShowToast(false)
                    .url("/api/com.calrero.resourceintegration.app.resourceb.check-recovery-resource")
                    .param(new ResourceManagerCheckParam("USER", result.usereId))
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            Loading.getInstance().remove();
                            // Built from the captured row, so the activity receives the user that
                            // was tapped.
                            SelectAccountRecoveryActivity.startActivity(getActivity(), createBean(result));
                        }

                        @Override
                        public void onFail(BaseResult response) {
                            Loading.getInstance().remove();
                            // Code 10218_10000 with a non-empty message is shown in a dismiss-only
                            // dialog. Every other failure falls through to a toast of
                            // response.msg, which may be empty.
                            if ("10218_10000".equals(response.code) && !TextUtils.isEmpty(response.msg)) {
                                new BaseOneButtonDialog(getActivity())
                                        .setConnect(response.msg)
                                        .setAction(new BaseOneButtonDialog.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setButton("确定")
                                        .show();
                            } else {
                                LPToast.normal(response.msg);
                            }
                        }
                    });
        }
    }

}
