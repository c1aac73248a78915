/*
 * Runs the screen where a user rates a hunter. initData reads the page parameter from the intent
 * and asks the presenter to load the evaluation info, which comes back through onEvaluationInfo.
 * That callback renders the header, the row of level views, the tag grid, the hidden remark box
 * and the disabled submit button. When the info is not yet evaluated, clicking a level highlights
 * it, shows its text and the remark box, and loads that level's tags into the grid. Selecting any
 * tag enables submit, which sends the chosen 1-based level, the selected tags and the remark. The
 * lifecycle overrides wrap each super call with NBS instrumentation calls.
 */
package com.calrero.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.HunterEvaluationPageParam;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.im.R;
import com.calrero.im.bean.IMEvaluationInfoBean;
import com.calrero.im.mvp.presenter.HunterEvaluationActivityPresenter;
import com.calrero.im.mvp.view.IHunterEvaluationActivityView;
import com.calrero.im.net.param.EvaluationSubmitParam;
import com.calrero.im.net.param.HunterEvaluationInfoParam;
import com.calrero.im.widget.IMEvaluationLevelLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猎手评价
 */
public class HunterEvaluationActivity extends BaseActivity implements IHunterEvaluationActivityView {

    private EditText editText;
    private Adapter adapter;
    private TextView tvName;
    private TextView tvTag;
    private TextView tvLevelContent;
    private TextView tvCount;
    private TextView tvAction;

    private TDAvatarLayout avatar;

    private LinearLayout llLevelContent;

    private LinearLayout llLevel;

    private RecyclerView recyclerView;

    private HunterEvaluationPageParam pageParam;

    private HunterEvaluationActivityPresenter presenter;

    /**
     * Set only by onEvaluationInfo; every render method and click handler below dereferences it,
     * so none of them may run before the presenter delivers it.
     */
    private IMEvaluationInfoBean infoBean;

    private LinearLayout llInput;

    /**
     * Level child clicked last; a second click on the same child returns early, so the tags the
     * user already picked are not reloaded and lost.
     */
    private View lastClickView;

    @Override
    protected void initParam() {
        presenter = new HunterEvaluationActivityPresenter(this);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_hunter_evaluation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The three init helpers look up their own views; the remaining lookups follow so the
        // render methods have references once evaluation info arrives.
        hideStatusBar();
        hideTitleBar();
        initTitleBar();
        initRecyclerView();
        initEditText();
        initCount();
        avatar = findView(R.id.avatar);
        tvName = findView(R.id.tvName);
        tvTag = findView(R.id.tvTag);
        llLevelContent = findView(R.id.llLevelContent);
        llLevel = findView(R.id.llLevel);
        recyclerView = findView(R.id.recyclerView);
        llInput = findView(R.id.llInput);
        tvLevelContent = findView(R.id.tvLevelContent);
        tvAction = findView(R.id.tvAction);
    }

    private void initTitleBar() {
        LPTitleBar titleBar = findViewById(R.id.titleBarIM);
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The left part of the title bar acts as a back button and closes this page.
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = findView(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        // Tag chips are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setClickListener(new OnLevelItemClickListener() {
            @Override
            public void onLevelItemClick(LevelItemBean bean) {
                // Submit is enabled exactly when at least one tag is selected; e.g. deselecting
                // the only selected chip leaves isEnable false and disables it. With an empty list
                // the button is left as it was.
                List<LevelItemBean> data = adapter.getData();
                if (!ListUtils.isEmpty(data)) {
                    boolean isEnable = false;
                    for (LevelItemBean itemBean : data) {
                        if (itemBean != null) {
                            if (itemBean.isSelected()) {
                                isEnable = itemBean.isSelected();
                                break;
                            }
                        }
                    }
                    tvAction.setEnabled(isEnable);
                }
            }
        });
    }


    private void initCount() {
        tvCount = findView(R.id.tvCount);
        tvCount.setText(getCountString(0));
    }

    private void initEditText() {
        editText = findView(R.id.editText);
        // The 300-character cap matches the "/300" denominator shown by getCountString.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The counter shows BaseUtils.getInputValidLength of the text, which is not
                // necessarily the raw character count.
                tvCount.setText(getCountString(BaseUtils.getInputValidLength(s)));
            }
        });
        // While a finger is down or moving on the text box, the parent is told not to intercept
        // touches, so the box can scroll its own content inside a scrolling parent; on release
        // interception is allowed again. Returning false lets the EditText still handle every
        // event itself.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    private CharSequence getCountString(int count) {
        // E.g. count 12 gives "12/300" with "12" highlighted in #0058FF; a count of zero or less
        // returns the plain string.
        String countString = count + "/300";
        if (count <= 0) {
            return countString;
        }
        return SpannableStringUtils.getHighLightText(this, countString, count + "", "#0058FF");
    }


    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        // The extra is cast without a type check; if it is absent or assessId is not positive,
        // nothing is loaded and the page stays unrendered.
        Serializable serializable = intent.getSerializableExtra("KEY_HUNTER_EVALUATION");
        pageParam = (HunterEvaluationPageParam) serializable;
        if (pageParam != null) {
            if (pageParam.getAssessId() > 0) {
                presenter.setAssessId(pageParam.getAssessId());
                presenter.loadEvaluationStatus(new HunterEvaluationInfoParam(pageParam.getAssessId()));
            }
        }
    }


    @Override
    public void onEvaluationInfo(IMEvaluationInfoBean infoBean) {
        // Order matters because each render step reads infoBean. Tags for level 0 fill the grid
        // first, the remark box is hidden, and renderBtn leaves submit disabled until a tag is
        // chosen.
        this.infoBean = infoBean;
        renderHunterInfo();
        renderLLLevel();
        renderRecyclerView(0);
        renderLLInput(false);
        renderBtn();
    }

    @Override
    public void onEvaluateSuccess() {
        LPToast.normal("感谢您的评价");
    }


    private void renderHunterInfo() {
        // The avatar URL is the normal image domain prefixed to the photo path.
        BaseUtils.setHeadImgForFrame(avatar, BaseUrlConstants.IMG_DOMAIN_NORMAL + infoBean.getPhoto(), "");
        tvName.setText(infoBean.getName());
        tvTag.setText(infoBean.getUserTag());
    }


    /**
     * Visibility is written only when it differs from the requested state.
     */
    private void renderLLInput(boolean show) {
        if (show) {
            if (llInput.getVisibility() != View.VISIBLE) {
                llInput.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.GONE != llInput.getVisibility()) {
                llInput.setVisibility(View.GONE);
            }
        }
    }


    private void renderLLLevel() {
        // makeChildGray(true) turns every level child's icon and content on, and false turns them
        // off. This resets the row, then for an evaluated record turns all children off and lights
        // only the saved level.
        makeChildGray(true);
        tvLevelContent.setVisibility(View.GONE);
        if (infoBean.isEvaluated()) {
            makeChildGray(false);
            // The level is 1-based, so level 2 maps to child index 1; a level outside
            // 1..childCount leaves every child off and the level text hidden.
            if (infoBean.getLevel() >= 1 && infoBean.getLevel() < llLevel.getChildCount() + 1) {
                IMEvaluationLevelLayout llLevel = (IMEvaluationLevelLayout) this.llLevel.getChildAt(infoBean.getLevel() - 1);
                llLevel.setIconEnable(true);
                if (tvLevelContent.getVisibility() != View.VISIBLE) {
                    tvLevelContent.setVisibility(View.VISIBLE);
                }
                tvLevelContent.setText(llLevel.getContent());
            }
        } else {
            // Only an unevaluated record gets click listeners on the level children.
            int count = llLevel.getChildCount();
            for (int i = 0; i < count; i++) {
                IMEvaluationLevelLayout llLevel = (IMEvaluationLevelLayout) this.llLevel.getChildAt(i);
                llLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // The state is checked at click time, not when the listener was attached.
                        if (infoBean.isNotEvaluated()) {
                            if (lastClickView == v) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            lastClickView = v;
                            // Turns all children off, stretches the content area, lights the
                            // clicked child, shows its text and the remark box, and reloads the
                            // tags for its level, e.g. the third child loads level 3. Submit is
                            // disabled because the new tags all start unselected.
                            makeChildGray(false);
                            reSize();
                            IMEvaluationLevelLayout layout = (IMEvaluationLevelLayout) v;
                            layout.setIconEnable(true);
                            if (tvLevelContent.getVisibility() != View.VISIBLE) {
                                tvLevelContent.setVisibility(View.VISIBLE);
                            }
                            tvLevelContent.setText(layout.getContent());
                            renderLLInput(true);
                            renderRecyclerView(HunterEvaluationActivity.this.llLevel.indexOfChild(llLevel) + 1);
                            tvAction.setEnabled(false);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Height 0 with weight 1 makes llLevelContent take the leftover space of its parent; the cast
     * assumes that parent is a LinearLayout.
     */
    private void reSize() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLevelContent.getLayoutParams();
        if (params != null) {
            params.height = 0;
            params.weight = 1;
            llLevelContent.setLayoutParams(params);
        }
    }

    private void renderRecyclerView(int existLevel) {
        // Each tag string becomes an unselected item; a null or empty list gives an empty adapter
        // and hides the grid.
        List<String> stringList = presenter.getTagListFromLevel(existLevel);
        List<LevelItemBean> list = new ArrayList<>();
        if (!ListUtils.isEmpty(stringList)) {
            for (String content : stringList) {
                LevelItemBean itemBean = new LevelItemBean(content);
                itemBean.setSelected(false);
                list.add(itemBean);
            }
        }
        adapter.setNewData(list);
        recyclerView.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    private void makeChildGray(boolean isShow) {
        // Returns without effect if the level row has not been looked up yet.
        if (llLevel == null) {
            return;
        }
        int count = llLevel.getChildCount();
        for (int i = 0; i < count; i++) {
            IMEvaluationLevelLayout llLevel = (IMEvaluationLevelLayout) this.llLevel.getChildAt(i);
            llLevel.setIconEnable(isShow).visibleContent(isShow);
        }
    }

    private void renderBtn() {
        // The button text comes from infoBean, and the button starts disabled; the tag click
        // listener is what enables it.
        tvAction.setEnabled(false);
        tvAction.setText(infoBean.getBtnContent());
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (infoBean.isNotEvaluated()) {
                    // The submit happens only while the record is unevaluated; success is reported
                    // through onEvaluateSuccess, which shows a toast and changes no state here.
                    presenter.submit(getSubmitParam());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private EvaluationSubmitParam getSubmitParam() {
        EvaluationSubmitParam param = new EvaluationSubmitParam();
        param.assessId = presenter.getAssessId();
        param.level = getSelectedLevel();
        param.tagList = getSelectedTagList();
        param.remark = BaseUtils.getInputValidContent(editText);
        return param;
    }

    /**
     * Returns the 1-based position of the first level child whose icon is on, or 0 if none is on.
     * The result is only meaningful after a level click, because before that makeChildGray(true)
     * leaves every icon on.
     */
    private int getSelectedLevel() {
        int count = llLevel.getChildCount();
        for (int i = 0; i < count; i++) {
            IMEvaluationLevelLayout layout = (IMEvaluationLevelLayout) llLevel.getChildAt(i);
            if (layout.isIconEnable()) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Collects the text of the selected chips in grid order; returns an empty list when none is
     * selected.
     */
    private List<String> getSelectedTagList() {
        List<String> list = new ArrayList<>();
        List<LevelItemBean> res = adapter.getData();
        if (!ListUtils.isEmpty(res)) {
            for (LevelItemBean bean : res) {
                if (bean.isSelected()) {
                    list.add(bean.content);
                }
            }
        }
        return list;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public Object getDataInfo() {
        // Returns the page's "from" value and its assessId as a string, or an empty map when no
        // page parameter was read.
        Map<String, String> map = new HashMap<>();
        if (pageParam != null) {
            map.put("from", pageParam.getFrom());
            map.put("assessId", "" + pageParam.getAssessId());
        }
        return map;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation, including initView, falls
        // inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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

    /**
     * Binds each tag to a chip. The chip's TextView enabled state doubles as its selected look,
     * and clicks toggle it.
     */
    private static class Adapter extends BaseQuickAdapter<LevelItemBean, BaseViewHolder> {

        private OnLevelItemClickListener clickListener;

        public void setClickListener(OnLevelItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public Adapter() {
            super(R.layout.im_item_evaluation_reason);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelItemBean item) {
            final TextView tvIMReason = helper.getView(R.id.tvIMReason);
            LinearLayout llIMReason = helper.getView(R.id.llIMReason);
            tvIMReason.setText(item.content);
            // The enabled state is restored from the item on every bind, so recycled rows show the
            // right selection.
            tvIMReason.setEnabled(item.isSelected);
            llIMReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // The view is toggled first and the new state is copied into the item, keeping
                    // the item and the view in sync without a rebind. The outer listener then
                    // recomputes whether submit is enabled.
                    tvIMReason.setEnabled(!tvIMReason.isEnabled());
                    item.setSelected(tvIMReason.isEnabled());
                    if (clickListener != null) {
                        clickListener.onLevelItemClick(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private interface OnLevelItemClickListener {
        void onLevelItemClick(LevelItemBean bean);
    }

    /**
     * Holds one tag string and its selection flag. The outer class reads content directly, since
     * its private fields are reachable there.
     */
    private static class LevelItemBean {

        public LevelItemBean() {
        }

        public LevelItemBean(String content) {
            this.content = content;
        }

        private String content;

        private boolean isSelected;

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
