/*
 * Requests the job status lists when the object is constructed, stores the response data, and
 * notifies the listener. The static getApplyStatusList picks the list for the caller's language
 * and for campus or social identity. The listener runs only when handleStatus accepts the response
 * and its data is non-null.
 */
package com.calrero.base.utils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.net.result.JobStatusResult;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 申请状态列表
 */

public class ApplyStatusUtils {

    private FragmentActivity fragmentActivity;
    private boolean isChinese;
    private JobStatusResult.Data data;
    private OnRequestListener listener;

    public ApplyStatusUtils(FragmentActivity fragmentActivity, boolean isChinese) {
        this(fragmentActivity, isChinese,null);
    }

    /**
     * The request starts before the constructor returns. A listener passed to setOnRequestListener
     * later is only used if it is set before the response arrives.
     */
    public ApplyStatusUtils(FragmentActivity fragmentActivity, boolean isChinese, OnRequestListener<JobStatusResult> listener) {
        this.fragmentActivity = fragmentActivity;
        this.isChinese = isChinese;
        this.listener = listener;
        getJobStatusList();
    }

    /**
     * @param isStudent 需要的身份
     */
    public static List<NameCodeBean> getApplyStatusList(JobStatusResult.Data data, boolean isChinese, Boolean isStudent) {

        // When isStudent is null, the stored user role is used instead.
        boolean isStu = isStudent != null ? isStudent : UserInfoStore.isStudent();

        List<NameCodeBean> statusList;
        if (data == null) {
            //没有数据的时候 返回空值
            statusList = ApplyStatusUtils.getListData(null);
        } else if (isChinese) {
            // For example, Chinese and a student gives campusResHopeChList; an empty list becomes
            // null.
            statusList = isStu ? ApplyStatusUtils.getListData(data.campusResHopeChList) : ApplyStatusUtils.getListData(data.socialResHopeChList);
        } else {
            statusList = isStu ? ApplyStatusUtils.getListData(data.campusResHopeEnList) : ApplyStatusUtils.getListData(data.socialResHopeEnList);
        }

        return statusList;
    }

    /**
     * Turns empty input into null, so callers never receive an empty list.
     */
    private static List<NameCodeBean> getListData(List<NameCodeBean> dataList) {
        return !ListUtils.isEmpty(dataList) ? dataList : null;
    }


    /**
     * 请求简历状态集合的数据
     */
    private void getJobStatusList() {
        ApplyBaseModel applyBaseModel = new ApplyBaseModel();
        applyBaseModel.getJobStatusList(new RequestCallbackAdapter<JobStatusResult>() {
            @Override
            public void onResponse(JobStatusResult response) {
                super.onResponse(response);
                // When handleStatus returns false, data stays unchanged and the listener is not
                // called.
                if (ResumeUtils.handleStatus(fragmentActivity, response)) {
                    if (response.data != null) {
                        data = response.data;
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                }
            }
        });
    }

    public void setOnRequestListener(OnRequestListener listener) {
        this.listener = listener;
    }

}
