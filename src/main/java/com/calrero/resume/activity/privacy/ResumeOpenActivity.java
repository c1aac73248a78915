/*
 * Settings page with two switches: row 0 hides the resume from company HR and row 1 hides it from
 * headhunters. The presenter loads the current states, which arrive in showOpenStatus, or on error
 * are rebuilt from the "selectCode" extra in onShowOpenFail. Each tap flips one row, saves both
 * flags, and folds them into one code from "0" to "3" kept in selectedBean. Turning a switch on
 * also opens a dialog asking for a reason from the cached reason map. selectedBean is posted as a
 * ResOpenEvent after a successful save and on every pause, and resume info is refreshed on
 * destroy.
 */
package com.calrero.resume.activity.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.event.ResOpenEvent;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.resume.adapter.ResumeOpenAdapter;
import com.calrero.resume.fragment.HideResumeReasonDialogFragment;
import com.calrero.resume.mvp.presenter.privacy.ResumeOpenActivityPresenter;
import com.calrero.resume.mvp.view.privacy.IResumeOpenActivityView;
import com.calrero.resume.net.result.ResumeHideOpenBean;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResumeOpenActivity extends BaseActivity implements IResumeOpenActivityView {
    private ResumeOpenAdapter mResumeOpenAdapter;
    /**
     * Backing list shared with the adapter. Its order fixes the positions the click handler
     * switches on: HR first, hunter second.
     */
    private final List<ResumeHideOpenBean> dataList = new ArrayList<>();
    /**
     * These two flags mirror the rows' checked states; the click handler and both load callbacks
     * keep them in step.
     */
    private  boolean hideHunter;
    private boolean hideHr;
    private ResumeOpenActivityPresenter presenter;
    /**
     * Combined hide code that goes into ResOpenEvent. It is created on first use by
     * updateSelectedBean or onShowOpenFail, and it is null until one of them runs.
     */
    private NameCodeBean selectedBean;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_open;
    }

    @Override
    protected CharSequence onPageTitle() {
        return "简历隐藏设置";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recycler = findViewById(R.id.recycler);
        BaseUtils.initRecyclerView(recycler, false);
        mResumeOpenAdapter = new ResumeOpenAdapter(dataList);
        recycler.setAdapter(mResumeOpenAdapter);
        mResumeOpenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The new state is the inverse of the row's current one, so a checked row becomes
                // unchecked and the other way round.
                boolean check = !dataList.get(position).isChecked();
                // A position other than 0 or 1 changes no flag, though the row itself still flips.
                switch (position) {
                    case 0:
                        hideHr = check;
                        break;
                    case 1:
                        hideHunter = check;
                        break;
                }
                dataList.get(position).setChecked(check);
                mResumeOpenAdapter.notifyDataSetChanged();
                // selectedBean is recomputed at once from the switches; onSaveSuccess later
                // overwrites it with the code the save reports.
                translateBooleanToCode(hideHr, hideHunter);
                // Both flags are sent together, not only the one that changed.
                presenter.saveResOpenResult(hideHr, hideHunter);
                // A reason is asked for only when a switch is turned on; turning one off saves
                // without a dialog.
                if (check) {
                    getReason(position);
                }
            }
        });
    }

    private void getReason(final int position) {
        MemoryCacheManager.getInstance().getResHideReason(new ICommonCallback<Map<String, List<NameCodeBean>>>() {
            @Override
            public void onCommonCallback(Map<String, List<NameCodeBean>> data) {
                // No dialog appears when the cached map is empty. Position 0 reads "hideHr" and
                // position 1 reads "hideHunter"; any other position passes null, which
                // adaptyEntity turns into an empty list.
                if (!MapUtils.isEmpty(data)) {
                    List<NameCodeBean> dataList = null;
                    switch (position) {
                        case 0:
                            dataList = data.get("hideHr");
                            break;
                        case 1:
                            dataList = data.get("hideHunter");
                            break;
                    }
                    showCloseTotalSwitchNotice(dataList, position);
                }
            }
        });
    }

    private void showCloseTotalSwitchNotice(List<NameCodeBean> data, final int position) {
        List<HideResumeReasonDialogFragment.HideResumeReasonItemBean> reasonList = adaptyEntity(data);
        HideResumeReasonDialogFragment.Builder builder = new HideResumeReasonDialogFragment.Builder();

        HideResumeReasonDialogFragment dialog = builder.setResultListener(new ICommonCallback<HideResumeReasonDialogFragment.HideResumeReasonItemBean>() {
            @Override
            public void onCommonCallback(HideResumeReasonDialogFragment.HideResumeReasonItemBean data) {
                // A reason without a code is saved as "HR_NONE" for row 0 and "HUNTER_NONE"
                // otherwise, so the request always carries a non-empty code.
                if (TextUtils.isEmpty(data.code)) {
                    data.code = position == 0 ? "HR_NONE" : "HUNTER_NONE";
                }
                presenter.saveResHideReason(getContext(), data);
            }
        }).setFromIndex(position)
                .setData(reasonList)
                .create();
        dialog.safeShow(this);
    }

    private List<HideResumeReasonDialogFragment.HideResumeReasonItemBean> adaptyEntity(List<NameCodeBean> data) {
        List<HideResumeReasonDialogFragment.HideResumeReasonItemBean> hideResumeReasonItemBeans = new ArrayList<>();
        // Null or empty input yields an empty list rather than null, so the dialog builder always
        // gets a list.
        if (data == null || data.size() == 0) {
            return hideResumeReasonItemBeans;
        }
        for (NameCodeBean nameCodeBean : data) {
            // Every reason starts unchecked, and its name and code are copied straight from the
            // bean.
            hideResumeReasonItemBeans.add(new HideResumeReasonDialogFragment.HideResumeReasonItemBean(nameCodeBean.getName(), nameCodeBean.getCode(), false));
        }
        return hideResumeReasonItemBeans;
    }

    @Override
    protected void initParam() {
        presenter = new ResumeOpenActivityPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadSwitchStatus();
    }

    @Override
    public void onSaveSuccess(String code, String text) {
        // The code reported by the save replaces the locally computed one before it is posted.
        updateSelectedBean(code);

        EventBus.getDefault().post(new ResOpenEvent(selectedBean));
    }

    /**
     * 根据两个隐藏开关计算 code 并更新 selectedBean
     * @param hideHr hr
     * @param hideHunter 猎头
     */
    private NameCodeBean translateBooleanToCode(boolean hideHr, boolean hideHunter) {
        // Each of the four flag combinations hits exactly one branch, so the empty start value is
        // always replaced. Example: hideHr true and hideHunter false give "1", and both true give
        // "3".
        String code = "";
        if (hideHr && hideHunter) {
            code = "3";
        } else if (hideHr && !hideHunter) {
            code = "1";
        } else if (!hideHr && hideHunter) {
            code = "2";
        } else if (!hideHr && !hideHunter) {
            code = "0";
        }
        return updateSelectedBean(code);
    }

    /**
     * 更新 selectedBean 的 code
     * @param code code
     */
    private NameCodeBean updateSelectedBean(String code) {
        // Created on first use. Later calls only change its code, so the same instance is posted
        // each time.
        if (selectedBean == null) {
            selectedBean = new NameCodeBean();
        }
        selectedBean.setCode(code);

        return selectedBean;
    }

    @Override
    public void onSaveReasonSuccess() {
    }

    @Override
    public void onSaveReasonFail() {
    }

    @Override
    public void showOpenStatus(boolean hideHrSwitch, boolean hideHunterSwitch) {
        final String hideResumeTitleHr = "对企业HR隐藏简历";
        final String hideResumeContentHr = "开启后，您的简历将不会被推荐给企业HR，但您\n主动投递时，企业HR依然可以看到您的简历。";
        final String hideResumeTitleHunter = "对猎头隐藏简历";
        final String hideResumeContentHunter = "开启后，您的简历将不会被推荐给猎头，但您主\n动投递时，猎头依然可以看到您的简历。";
        // HR is added before hunter; the click handler and getReason rely on this order for
        // positions 0 and 1.
        dataList.add(new ResumeHideOpenBean(hideResumeTitleHr, hideResumeContentHr, hideHrSwitch));
        dataList.add(new ResumeHideOpenBean(hideResumeTitleHunter, hideResumeContentHunter, hideHunterSwitch));
        mResumeOpenAdapter.setNewData(dataList);
        hideHr = hideHrSwitch;
        hideHunter = hideHunterSwitch;

        // Sets selectedBean to the code for the loaded states; for example, both off gives "0".
        translateBooleanToCode(hideHr, hideHunter);
    }

    @Override
    public void onShowOpenFail(HttpErrorProxy error) {
        // The caller's code is decoded with the same mapping translateBooleanToCode uses: "1" is
        // HR only, "2" is hunter only, "3" is both, and "0" or any other value means both off.
        String selectCode = getIntent().getStringExtra("selectCode");
        switch (selectCode) {
            case "0":
                hideHr = false;
                hideHunter = false;
                break;
            case "1":
                hideHr = true;
                hideHunter = false;
                break;
            case "2":
                hideHr = false;
                hideHunter = true;
                break;
            case "3":
                hideHr = true;
                hideHunter = true;
                break;
            default:
                hideHr = false;
                hideHunter = false;
                break;
        }
        final String hideResumeTitleHr = "对企业HR隐藏简历";
        final String hideResumeContentHr = "开启后，您的简历将不会被推荐给企业HR，但您\n主动投递时，企业HR依然可以看到您的简历。";
        final String hideResumeTitleHunter = "对猎头隐藏简历";
        final String hideResumeContentHunter = "开启后，您的简历将不会被推荐给猎头，但您主\n动投递时，猎头依然可以看到您的简历。";
        dataList.add(new ResumeHideOpenBean(hideResumeTitleHr, hideResumeContentHr, hideHr));
        dataList.add(new ResumeHideOpenBean(hideResumeTitleHunter, hideResumeContentHunter, hideHunter));
        mResumeOpenAdapter.setNewData(dataList);
        if (selectedBean == null) {
            selectedBean = new NameCodeBean();
        }
        // selectedBean takes the extra's value unchanged, not a code recomputed from the flags.
        selectedBean.setCode(selectCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared resume info is asked to update after the base teardown.
        ResumeInfoManager.getInstance().updateResumeInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts selectedBean each time the page leaves the foreground, so listeners get the latest
        // combined code even when no save has succeeded.
        EventBus.getDefault().post(new ResOpenEvent(selectedBean));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, so the base setup is measured. The overrides below
        // wrap their super calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
