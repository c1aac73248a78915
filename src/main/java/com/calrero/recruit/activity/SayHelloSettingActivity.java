/*
 * Runs the screen where the user turns automatic greeting messages on or off, picks one greeting,
 * and opens an editor to add or change one. onCreate builds the views and then creates the
 * presenter and asks it to load data; the presenter answers through the SayHelloSettingView
 * callbacks (loadComplete, loadTitleComplete, loadContentComplete, loadError, loadNoNet).
 * mSelectType is shared by these callbacks, the title tabs and the edit actions, and it picks
 * which category of greetings loadContentData fetches. When the editor returns RESULT_OK on
 * request 1005, the whole screen reloads.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SayHelloSettingAdapter;
import com.calrero.recruit.adapter.SayHelloTitleAdapter;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.SayHelloResult;
import com.calrero.recruit.presenter.SayHelloSettingPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.SayHelloSettingView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.List;
import java.util.Objects;

public class SayHelloSettingActivity extends BaseActivityV2 implements SayHelloSettingView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Selected greeting category; -1 means none yet. loadComplete replaces a negative value with
     * the first mapping's type before fetching content.
     */
    private int mSelectType = -1;

    private SwitchButton mSwitchButton;

    private TextView mHintText;

    private SayHelloSettingAdapter mAdapter;

    private LPTenoButton mAddBtn;

    private RecyclerView mRecyclerViewTitle;

    private SayHelloTitleAdapter mTitleAdapter;

    private SayHelloSettingPresenter mPresenter;

    private StatusView mStatusView;

    private ConstraintLayout mTopLayout;

    private LinearLayout mTitleLayout;

    private View mLineTop;
    /**
     * 是否显示 添加入口
     */
    private boolean mIsShowAddNew;

    /**
     * Strip under the title tabs: it gets the bottom-title drawable when the last tab is selected
     * or there is only one tab, otherwise a flat #f9f9f9 color.
     */
    private View mBottomTitle;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // The trace covers super.onCreate, layout inflation, view setup and the first load
        // request, up to activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_say_hello_setting);
        // initView must run first, because initData calls mStatusView and presenter callbacks
        // write to the views it finds.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // switchStatus and the item click handlers call mPresenter without a null check, so the
        // presenter has to exist before any of those callbacks run.
        mPresenter = new SayHelloSettingPresenter(this, this);
        mStatusView.showContent();
        mPresenter.loadData();
    }


    private void initView() {
        mSwitchButton = (SwitchButton) findViewById(R.id.switch_button);
        mAddBtn = (LPTenoButton) findViewById(R.id.add_new);
        mHintText = (TextView) findViewById(R.id.hint_text);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerViewTitle = (RecyclerView) findViewById(R.id.recycler_view_title);
        mBottomTitle = findViewById(R.id.view_bottom_title);
        mTitleLayout = (LinearLayout) findViewById(R.id.layout_title);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mTopLayout = (ConstraintLayout) findViewById(R.id.layout_top);
        mLineTop = findViewById(R.id.line_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewTitle.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SayHelloSettingAdapter();
        recyclerView.setAdapter(mAdapter);
        mSwitchButton.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View view, boolean status) {
                switchStatus(!status);
            }
        });

        mAdapter.setOnItemClickListener(this);

        mAddBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Before the empty editor opens, mSelectType takes the presenter's edit type, so
                // after a successful return loadTitleComplete reselects that category's tab.
                mSelectType = mPresenter.getEditType();
                addNew(null, false);
            }
        });

        mAdapter.setOnItemChildClickListener(this);
        // Error, no-network and empty states share one layout; loadError, loadNoNet and showEmpty
        // then set their own image and text.
        mStatusView.setErrorLayout(R.layout.recruit_layout_status_say_hello);
        mStatusView.setNoNetLayout(R.layout.recruit_layout_status_say_hello);
        mStatusView.setEmptyLayout(R.layout.recruit_layout_status_say_hello);
        mStatusView.setBackgroundResource(R.color.white);
    }

    /**
     * With a null item the intent carries no extras (a new greeting). Otherwise it passes the
     * name, the code and whether that item is the current choice. Request code 1005 is the one
     * onActivityResult checks.
     */
    private void addNew(SayHelloResult.SayHelloItem item, boolean isSelect) {
        final Intent intent = new Intent(SayHelloSettingActivity.this, SayHelloEditActivity.class);
        if (item != null) {
            intent.putExtra("NAME", item.name);
            intent.putExtra("CODE", item.code);
            intent.putExtra("SELECT", isSelect);
        }
        startActivityForResult(intent, 1005);
    }

    @Override
    public void loadTitleComplete(List<SayHelloResult.SayHiMapping> list) {
        // A null or empty list leaves the title area untouched.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        mTitleLayout.setVisibility(View.VISIBLE);
        if (mTitleAdapter == null) {
            mTitleAdapter = new SayHelloTitleAdapter();
            mTitleAdapter.setSelected(list.get(0));
            mSelectType = list.get(0).sayHiType;
            if (list.size() > 1) {
                mTitleAdapter.setDownCode(list.get(1).sayHiType);
            }
            mRecyclerViewTitle.setAdapter(mTitleAdapter);
            mTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mSelectType = mTitleAdapter.getData().get(position).sayHiType;
                    mTitleAdapter.setSelected(mTitleAdapter.getData().get(position));
                    // With three tabs, position 2 is the last one and gets the bottom drawable;
                    // positions 0 and 1 get the flat color.
                    if(position == mTitleAdapter.getData().size() - 1 ) {
                        // 最后一个，使用底部标题背景
                        mBottomTitle.setBackgroundResource(R.drawable.recruit_bg_item_word_bottom_title);
                    } else {
                        mBottomTitle.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    }
                    mTitleAdapter.notifyDataSetChanged();
                    if (mPresenter != null) {
                        mPresenter.loadContentData(mSelectType);
                    }
                }
            });
            mTitleAdapter.setNewData(list);
            // A single tab is both first and last, so it gets the bottom drawable as soon as it is
            // created.
            if(list.size() == 1) {
                mBottomTitle.setBackgroundResource(R.drawable.recruit_bg_item_word_bottom_title);
            }
        } else {
            // Falls back to index 0 when no tab matches. For example, with tab types [3,5,7],
            // mSelectType 5 selects index 1, and 9 selects index 0.
            int select = 0;
            int length =  mTitleAdapter.getData().size();
            for(int i = 0; i < length; i ++) {
                if(mSelectType == mTitleAdapter.getData().get(i).sayHiType) {
                    select = i;
                    break;
                }
            }
            mTitleAdapter.setSelected(mTitleAdapter.getData().get(select));
            mTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadError() {
        // Hides the whole settings area and the add button, and leaves only the status view
        // showing the error image and text with its button hidden.
        mTopLayout.setVisibility(View.GONE);
        mLineTop.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
        mAddBtn.setVisibility(View.GONE);
        mStatusView.showError();
        mStatusView.setImageTeno(R.drawable.recruit_icon_error_teno);
        mStatusView.setContentTeno("似乎哪里出了问题，试试刷新");
        mStatusView.showButtonTeno(false);
    }

    /**
     * Unlike the error and no-network paths, this keeps the top section and tabs visible; only the
     * greeting list area shows the empty state.
     */
    private void showEmpty() {
        mStatusView.showEmpty();
        mStatusView.setImageTeno(R.drawable.recruit_icon_empty_teno);
        mStatusView.setContentTeno("啊哦，数据空空如也");
        mStatusView.showButtonTeno(false);
    }

    @Override
    public void loadNoNet() {
        // Same as loadError apart from the status state, image and text.
        mTopLayout.setVisibility(View.GONE);
        mLineTop.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
        mAddBtn.setVisibility(View.GONE);
        mStatusView.showNoNet();
        mStatusView.setImageTeno(R.drawable.recruit_icon_no_net_teno);
        mStatusView.setContentTeno("啊哦，网络开小差了…");
        mStatusView.showButtonTeno(false);
    }

    @Override
    public void loadComplete(SayHelloResult.Data data) {
        mTopLayout.setVisibility(View.VISIBLE);
        mLineTop.setVisibility(View.VISIBLE);
        mStatusView.showContent();
        // switchStatus also sends the adapter's selected code and the switch state to the
        // presenter, so every completed load pushes one update.
        mSwitchButton.setChange(data.isSayHiSwitch());
        switchStatus(data.isSayHiSwitch());
        mAdapter.setSelected(data.getSayHiType());

        // mIsShowAddNew is set after switchStatus has run with the previous value. That is why the
        // add button's visibility is set again directly here.
        mIsShowAddNew = data.sayHiStatus != 0;
        if (data.sayHiStatus != 0 && data.isSayHiSwitch()) {
            mAddBtn.setVisibility(View.VISIBLE);
        } else {
            mAddBtn.setVisibility(View.GONE);
        }
        // A category the user has already chosen survives reloads. If mapping is empty and nothing
        // was chosen, loadContentData receives -1.
        if (mSelectType < 0 && !ListUtils.isEmpty(data.mapping)) {
            mSelectType = data.mapping.get(0).sayHiType;
        }
        mPresenter.loadContentData(mSelectType);
    }

    @Override
    public void loadContentComplete(List<SayHelloResult.SayHelloItem> list) {
        // A null or empty result shows the empty state instead of replacing the adapter's data.
        if(!ListUtils.isEmpty(list)) {
            mStatusView.showContent();
            mAdapter.setNewData(list);
        } else {
            showEmpty();
        }
    }

    /**
     * Open shows the list, shows the tabs only if they have loaded, and shows the add button only
     * when mIsShowAddNew is set. Closed hides all three. Both branches end by reporting the
     * current selection and state to the presenter.
     */
    private void switchStatus(boolean isOpen) {
        if (isOpen) {
            mStatusView.setVisibility(View.VISIBLE);
            if(mTitleAdapter != null && !ListUtils.isEmpty(mTitleAdapter.getData())) {
                mTitleLayout.setVisibility(View.VISIBLE);
            }
            mHintText.setText("已开启，打招呼语将在下次开聊时生效");
            if (mIsShowAddNew) {
                mAddBtn.setVisibility(View.VISIBLE);
            } else {
                mAddBtn.setVisibility(View.GONE);
            }
        } else {
            mStatusView.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mHintText.setText("已关闭，将不再为你自动发送打招呼语");
            mAddBtn.setVisibility(View.GONE);
        }
        mPresenter.updateData(mAdapter.getSelected(), isOpen);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item does nothing. Otherwise the row's code becomes the selection and is sent
        // together with the switch's current status.
        NameCodeModel code = mAdapter.getItem(position);
        if (code != null) {
            mAdapter.setSelected(code.code);
            mAdapter.notifyDataSetChanged();
            mPresenter.updateData(mAdapter.getSelected(), mSwitchButton.status());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.edit) {
            boolean isSelect;

            // isSelect is true only when the item has a non-empty code equal to the adapter's
            // selected code. A null or empty code counts as not selected.
            if(mAdapter.getItem(position) != null && !TextUtils.isEmpty(Objects.requireNonNull(mAdapter.getItem(position)).code)) {
                isSelect = TextUtils.equals(mAdapter.getSelected(), Objects.requireNonNull(mAdapter.getItem(position)).code);
            } else {
                isSelect =false;
            }
            addNew(mAdapter.getItem(position), isSelect);
            // Taking the item's type means that after the editor returns, loadTitleComplete
            // reselects the tab of the greeting that was edited.
            mSelectType = Objects.requireNonNull(mAdapter.getItem(position)).type;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1005 with RESULT_OK reloads the screen; a cancelled editor leaves the
        // current state as it is.
        if (requestCode == 1005
                && resultCode == RESULT_OK) {
            if (mPresenter != null) {
                mStatusView.showContent();
                mPresenter.loadData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle ones below only report to the NBS instrumentation around
        // the super call and add no behavior of their own.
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
        // Start and stop are reported to the state monitor before the super call; start also
        // records its end after super.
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
