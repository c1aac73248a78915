/*
 * Runs the shared flow behind the five resource distribution and recovery screens, using a
 * template-method pattern. onCreate inflates the layout, then initView wires the confirm button
 * and initData reads the passed bean, builds the presenter through createPresenter, asks it for
 * data, and adds the subclass header to the list. The presenter answers through the
 * ISelectResourceBaseView callbacks. A non-empty list creates the adapter and shows the button,
 * failures show an error or no-network state with a retry, and a not-enough reply reloads. On
 * confirm, the button flattens the adapter's selections into AllocationResourceData items and
 * passes them to the presenter's commit.
 */
package com.calrero.recruit.activity.businessmanage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.ResourceSelectionAdapter;
import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.net.param.AllocationResourceParam;
import com.calrero.recruit.net.result.GetSelectResourceResult;
import com.calrero.recruit.presenter.SelectResourceBasePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ISelectResourceBaseView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 招聘账号回收页
 * 部门招聘资源分配
 * 部门招聘资源回收
 * 机构招聘资源分配
 * 机构招聘资源回收
 */
public abstract class SelectResourceBaseActivity extends BaseActivityV2 implements ISelectResourceBaseView {

    /**
     * 数据传递使用的常量
     */
    protected static final String RECRUIT_RESOURCE_DATA = "RECRUIT_RESOURCE_DATA";

    /**
     * Trace unit field kept beside the NBS calls below; no code in this class reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    //公用
    private StatusView mStatusView;
    /**
     * Shows the title returned by the subclass's getTitleName.
     */
    private TextView mTitle;

    //资源内容
    private ExpandableListView mResourceSelection;
    /**
     * Assigned only in getListSuccess, in the same branch that makes mSure visible. The click
     * handler that reads it is reachable once that has run.
     */
    ResourceSelectionAdapter mAdapter;

    //底部按钮
    private RecruitCustomButtonV5 mSure;

    //头部内容
    protected SelectResourceBean mResourceBean;

    //协调器
    private SelectResourceBasePresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView looks up its views in this layout.
        setContentView(R.layout.recruit_activity_business_select_resource);

        initView();
        // initData follows initView because it writes to mTitle and mResourceSelection, which
        // initView has just found.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView(){
        mStatusView = findViewById(R.id.status_view);
        mTitle = findViewById(R.id.title);
        mResourceSelection = findViewById(R.id.resource_selection);
        mSure = findViewById(R.id.sure);
        // OnMultiClickListener is the project's own click wrapper; the handler below runs inside
        // onMultiClick.
        mSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<AllocationResourceParam.AllocationResourceData> data = new ArrayList<>();

                // The selection map is keyed by base id, and each value maps resource id to the
                // entered count. Null inner maps, null counts and zero counts are skipped. For
                // example, {"b1": {3:2, 5:0}, "b2": null} yields one item, (3, "b1", 2).
                for (Map.Entry<String,Map<Integer,Integer>> value : mAdapter.getSelectData().entrySet()){
                    String baseId  = value.getKey();
                    Map<Integer,Integer> right = value.getValue();
                    if(right == null){
                        continue;
                    }
                    for(Map.Entry<Integer,Integer> item : right.entrySet()){
                        int resourceId = item.getKey();
                        if(item.getValue() == null){
                            continue;
                        }
                        // Unboxing here is safe because the null check above has already skipped
                        // missing counts.
                        int resourceNum = item.getValue();
                        if(resourceNum != 0){
                            data.add(new AllocationResourceParam.AllocationResourceData(resourceId,baseId,resourceNum));
                        }
                    }
                }
                // When nothing non-zero was entered, the user gets a toast and no commit is sent.
                if(data.size() == 0){
                    LPToast.normal("请输入要分配的资源数量");
                    return;
                }
                mPresenter.commit(data);
            }
        });
    }

    private void initData(){
        // Reads the bean that each subclass's startActivity stored under the same key.
        mResourceBean = (SelectResourceBean) getIntent().getSerializableExtra(RECRUIT_RESOURCE_DATA);
        mTitle.setText(getTitleName());

        // The presenter is created before the null check, but it only receives the bean afterwards
        // through setResourceBean.
        mPresenter = createPresenter();
        // Replacing a missing bean keeps setResourceBean and the subclass header code from working
        // on null.
        if(mResourceBean == null){
            mResourceBean = new SelectResourceBean();
        }

        mPresenter.setResourceBean(mResourceBean);
        // The list request goes out before the header is added. The header relies only on
        // mResourceBean, which is already set.
        mPresenter.getData();

        // getHeaderView is the subclass hook; every subclass shown reads mResourceBean fields
        // inside it.
        mResourceSelection.addHeaderView(getHeaderView());
    }

    //回调
    @Override
    public void getListSuccess(List<GetSelectResourceResult.SelectResourceGroupData> data) {
        // Content is shown first. An empty list then switches straight to the empty state, and in
        // that case the confirm button is not made visible and no adapter is created.
        mStatusView.showContent();

        if(data.size() == 0){
            mStatusView.showEmpty();
            return;
        }

        mSure.setVisibility(View.VISIBLE);

        // A new adapter is built for each successful load, which replaces any earlier selections.
        // The subclass label is applied before the adapter is attached.
        mAdapter = new ResourceSelectionAdapter(getActivity(),data);
        mAdapter.setShowDesc(getShowDesc());

        mResourceSelection.setAdapter(mAdapter);
    }

    @Override
    public void getFailNotEnough() {
        // Reloads the list without showing any state change first.
        mPresenter.getData();
    }

    @Override
    public void getFailZero() {
        // Closes the screen straight away when the presenter reports this case.
        finish();
    }

    @Override
    public void getListFail() {
        mStatusView.showError();
        // Retrying calls getData again. What the screen shows next then depends on which callback
        // the presenter sends back.
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getData();
            }
        });
    }

    @Override
    public void getListNoNet() {
        mStatusView.showNoNet();
        // Same retry wiring as the error state, applied on top of the no-network view.
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getData();
            }
        });
    }

    //子类实现
    protected abstract String getTitleName();
    /**
     * Label for the amounts column, handed to the adapter with setShowDesc.
     */
    protected abstract String getShowDesc();
    /**
     * Called once in initData; the result is held in mPresenter for loading, retries and commit.
     */
    protected abstract SelectResourceBasePresenter createPresenter();
    /**
     * Called once, after mResourceBean is non-null; the returned view becomes the list header.
     */
    protected abstract View getHeaderView();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key action with the NBS action tracker before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin/end calls bracket each super lifecycle call, so only the inherited work is
        // measured.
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
        // The state monitor is told of start and stop before the matching super calls.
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
