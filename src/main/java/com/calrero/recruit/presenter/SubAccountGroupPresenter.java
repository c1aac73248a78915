/*
 * Fetches every department of the current enterprise and gives the view both the detail objects
 * and a matching list of department names. An empty department list shows a toast instead of
 * calling the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.auth.SubAccountGroupLIstParam;
import com.calrero.recruit.net.result.SubAccountGroupResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISubGroupView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class SubAccountGroupPresenter {
    private ISubGroupView mView;

    public SubAccountGroupPresenter(ISubGroupView mView) {
        this.mView = mView;
    }

    /**
     * The show flag is not used by the request; it is passed through unchanged to the view
     * callback. The code reads data.data.resultData directly, so it relies on the response always
     * carrying a data body.
     */
    public void getGroupList(final Context context, final SubAccountGroupLIstParam param, final boolean show) {
        new ENet<SubAccountGroupResult>(context).url("/api/com.calrero.comp.group.get-comp-group-all-list").param(param).doRequest(new INet.RequestCallBack<SubAccountGroupResult>() {
            @Override
            public void onSuccess(SubAccountGroupResult data) {
                if (ListUtils.isEmpty(data.data.resultData)) {
                    LPToast.normal("您当前所在企业暂未创建部门");
                } else {
                    getGroupName(data.data.resultData, show);
                }
            }
        });
    }

    /**
     * Builds the name list in the same order as the details, so index i in both lists refers to
     * the same department. For example, [A, B] produces ["A", "B"].
     */
    private void getGroupName(List<SubAccountGroupResult.CompGroupDetail> data, boolean show) {
        List<String> mGroupNameList = new ArrayList<>();
        for (SubAccountGroupResult.CompGroupDetail detail : data) {
            mGroupNameList.add(detail.compGroupName);
        }
        if (mView != null) {
            mView.getGroupList(data, mGroupNameList, show);
        }
    }
}
