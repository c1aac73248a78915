/*
 * Shows a dialog that proposes corrections to a job's experience and education requirements, and
 * reports the user's choice through OnChangeListener. onInitView wires the buttons, then builds
 * one row for each field that needs correcting from the JobCorrectingBean, filling each suggested
 * value from the shared requirement managers. Rows start selected and a tap toggles them. The
 * change button turns the selected rows into a new JobCorrectingBean for onChange. The isClick
 * flag is set whenever a button reports to the listener, and it keeps the activity-destroyed
 * callback from sending a second onCancel(false).
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.JobCorrectingAdapter;
import com.calrero.recruit.bean.JobCorrectingBean;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.JobCorrectingItem;
import com.calrero.recruit.net.result.WorkYearInfoAllRequirementResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.version.EduLevelInfoAllRequirementManager;
import com.calrero.recruit.util.version.WorkYearInfoAllRequirementManager;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位纠偏
 */
public class JobCorrectingDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    private final OnChangeListener mListener;
    private RecyclerView mRecyclerView;

    /**
     * There are two outcomes: onCancel when the dialog closes without applying anything, and
     * onChange with a bean that holds only the selected corrections.
     */
    public interface OnChangeListener {
        //keepOriginal 当点击不更换才为true，即保持原有的值不变
        void onCancel(boolean keepOriginal);

        void onChange(JobCorrectingBean bean);
    }

    /**
     * These are the source values; when this is null, initData closes the dialog at once.
     */
    private final JobCorrectingBean mBean;
    /**
     * Rows shown in the list, with experience first and education second. The adapter is given
     * this same list, so toggling isSelect on an element is exactly what changeData later reads.
     */
    private final ArrayList<JobCorrectingItem> mDatas = new ArrayList<>();

    private JobCorrectingAdapter mAdapter;
    /**
     * Becomes true once a button has reported to the listener. onActivityDestroyed checks it so
     * that a destroy after a reported choice does not trigger another onCancel(false).
     */
    private boolean isClick;

    public JobCorrectingDialog(JobCorrectingBean bean, OnChangeListener listener) {
        mListener = listener;
        mBean = bean;
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        // The close icon exits and reports onCancel(false), which sets it apart from the
        // keep-as-is button, which sends true.
        viewWrapper.getRootView().findViewById(R.id.iv_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
                isClick = true;
                mListener.onCancel(false);
            }
        });
        // initView must run first because it assigns mRecyclerView, which initData uses to attach
        // the adapter.
        initView(viewWrapper);
        initData(viewWrapper);
    }

    private void initView(final ViewWrapper viewWrapper) {
        LPTenoButton close = viewWrapper.getRootView().findViewById(R.id.btn_no_change);
        LPTenoButton change = viewWrapper.getRootView().findViewById(R.id.btn_change);
        mRecyclerView = viewWrapper.getRootView().findViewById(R.id.recyclerView);


        // Each tagged view gets its key for click and exposure tracking, and the page-level event
        // is sent once while the view is set up.
        addTLog(viewWrapper.getRootView().findViewById(R.id.iv_cancel), "取消");
        addTLog(close, "不更换");
        addTLog(change, "更换");
        sendSLog(viewWrapper, "职位助手");

        change.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changeData(viewWrapper);
            }
        });
        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag is set only when a listener exists. With no listener, a later destroy
                // also stays silent, because that callback checks the listener too.
                if (mListener != null) {
                    mListener.onCancel(true);
                    isClick = true;
                }
                viewWrapper.exit();
            }
        });
    }

    private void addTLog(View view, String name){
        Map<String, Object> map = new HashMap<>();
        map.put("key", name);
        AutoTlogHelper.setClickDataInfo(view, map);
        AutoTlogHelper.enableExposure(view, map, 0);
    }

    /**
     * Sends a single tracking event keyed by eventName, which identifies the dialog class and the
     * hosting activity class through Utils.getXPah.
     */
    private void sendSLog(ViewWrapper viewWrapper, String eventName){
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("key", eventName);
        LPTLogManager.getInstance().sendTlogS("","",Utils.getXPah(JobCorrectingDialog.this.getClass()), mapParams, Utils.getXPah(viewWrapper.getActivity().getClass()));
    }

    private void initData(ViewWrapper viewWrapper) {
        if (mBean == null) {
            viewWrapper.exit();
            return;
        }

        // An experience row is added only when the range is not a single value: low 1, high 3 adds
        // a row, while low 3, high 3 adds none. The suggestion is the description of the
        // requirement form whose low and high both match. There is no break, so if several forms
        // match, the last one wins; with no match, suggestValue stays unset.
        if (mBean.workLow != mBean.workHigh) {
            JobCorrectingItem item = new JobCorrectingItem();
            item.filedType = 2;
            item.oldValue = "经验要求“" + mBean.workYear + "”更换为";
            item.isSelect = 1;
            List<WorkYearInfoAllRequirementResult.RequirementForm> requirementForms = WorkYearInfoAllRequirementManager.getInstance().getRequirement();
            if (requirementForms != null && requirementForms.size() > 0) {
                for (WorkYearInfoAllRequirementResult.RequirementForm form : requirementForms) {
                    if (mBean.workHigh == form.workYearHigh && mBean.workLow == form.workYearLow) {
                        item.suggestValue = form.workYearDesc;
                    }
                }
            }
            mDatas.add(item);
        }

        // An education row is added only when an education code exists, and the first requirement
        // whose code equals eduCode supplies the suggested name.
        if (!TextUtils.isEmpty(mBean.eduCode)) {
            JobCorrectingItem item = new JobCorrectingItem();
            item.filedType = 1;
            item.oldValue = "学历要求“" + mBean.eduName + "”更换为";
            item.isSelect = 1;
            List<NameCodeModel> requirementForms = EduLevelInfoAllRequirementManager.getInstance().getRequirement();
            for (NameCodeModel form : requirementForms) {
                if (mBean.eduCode.equals(form.code)) {
                    item.suggestValue = form.name;
                    break;
                }
            }
            mDatas.add(item);
        }

        // The adapter receives mDatas itself, so the adapter and this class work on the same item
        // objects.
        mAdapter = new JobCorrectingAdapter();
        mAdapter.setNewData(mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(viewWrapper.getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0 && position < mDatas.size()) {
                    // Flips between 1 and 0: (1+1)%2 = 0 and (0+1)%2 = 1. An out-of-range position
                    // skips the toggle but still asks for a redraw.
                    mDatas.get(position).isSelect = (mDatas.get(position).isSelect + 1) % 2;
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds the result only from rows that are still selected. With none selected, it shows a
     * toast and leaves the dialog open without setting isClick.
     */
    private void changeData(ViewWrapper viewWrapper) {
        if (mListener == null) {
            return;
        }
        ArrayList<JobCorrectingItem> items = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (1 == mDatas.get(i).isSelect) {
                items.add(mDatas.get(i));
            }
        }
        if (items.size() == 0) {
            LPToast.normal("请选择需要修改的内容");
            return;
        }
        // The new bean carries only the selected fields. Education keeps the original code with
        // the suggested name, and experience keeps the original low and high with the suggested
        // description. If only education is selected, the experience fields stay at the bean's
        // defaults.
        JobCorrectingBean bean = new JobCorrectingBean();
        for (JobCorrectingItem item : items) {
            if (1 == item.filedType) {
                bean.eduCode = mBean.eduCode;
                bean.eduName = item.suggestValue;
            } else if (2 == item.filedType) {
                bean.workYear = item.suggestValue;
                bean.workLow = mBean.workLow;
                bean.workHigh = mBean.workHigh;
            }
        }
        // The listener is told first, and isClick is set before the dialog exits.
        mListener.onChange(bean);
        isClick = true;
        viewWrapper.exit();
    }

    /**
     * Builds the dialog from the layout, with this object as the view initializer and cancelable
     * set to false. Of the lifecycle callbacks, only the destroy callback does anything; the
     * others are empty.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_activity_job_correcting)
                .setOnInitView(this)
                .setIsCancelAble(false)
                .setLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // If no button has reported, the destroy is treated as a plain cancel, so
                        // the listener still hears an outcome.
                        if (!isClick && mListener != null) {
                            mListener.onCancel(false);
                        }
                    }
                })
                .build()
                .show();
    }
}
