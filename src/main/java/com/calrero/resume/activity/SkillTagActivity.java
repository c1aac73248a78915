/*
 * Edits the user's skill tags, up to 10. SkillTagPresenter loads the selected and recommended tags
 * and reports through the ISkillTagView callbacks. The activity then keeps selectedTagList and two
 * flow layouts in step. The selected layout holds an add button at child 0 followed by one view
 * per tag, and the recommended layout is rebuilt from the presenter's filter of the current
 * selection. Tags move into the selection from recommendations or the suggest dialog and leave it
 * when tapped. Saving hands the list to the presenter, and leaving with unsaved changes asks for
 * confirmation.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.SkillTagSuggestDialogFragment;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.resume.mvp.presenter.SkillTagPresenter;
import com.calrero.resume.mvp.view.ISkillTagView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class SkillTagActivity extends BaseActivity implements ISkillTagView,IDefaultReloadListener{
    //布局
    private LPStatusFrameLayout statusFrameLayout;
    private TextView tvSelectedTitle;
    private FlowLayout2 flSelectedTag;
    private TextView tvRecommendTitle;
    private FlowLayout2 flRecommendTag;

    //数据
    private SkillTagPresenter presenter;
    /**
     * Holds the selected tags in display order: entry i matches child i + 1 of flSelectedTag,
     * because child 0 is the add button. New tags go to the front of both, which keeps this
     * mapping, so any change to one must be mirrored in the other.
     */
    private List<SkillTagBean> selectedTagList = new ArrayList<>();

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_my_tag;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With swipe-back off, the remaining ways out are the back key and the title-bar back
        // button, both routed through leave() and its unsaved-changes check, plus a successful
        // save.
        setSwipeBackEnable(false);
        titleBar.setRightText("保存");
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the analytics hook are swallowed, so the tap still reaches
                // save().
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        statusFrameLayout = (LPStatusFrameLayout) findViewById(R.id.statusFrameLayout);
        statusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        tvSelectedTitle = (TextView) findViewById(R.id.tvSelectedTitle);
        tvRecommendTitle = (TextView) findViewById(R.id.tvRecommendTitle);
        flSelectedTag = (FlowLayout2) findViewById(R.id.flSelectedTag);
        flRecommendTag = (FlowLayout2) findViewById(R.id.flRecommendTag);
    }

    /**
     * Refuses to save when more than 10 tags are selected, though exactly 10 may be saved. The
     * presenter's success callback, onSaveTagSuccess, closes the page.
     */
    private void save() {
        if(isSelectedTagCountOver(true)){
            return;
        }
        presenter.saveTag(selectedTagList);
    }

    @Override
    protected void onClickTitleBarLeftView() {
        leave();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * Leaves at once when the presenter finds the selection unchanged; otherwise it shows the
     * unsaved-changes dialog, whose button leaves without saving. The super call bypasses the
     * overridden onClickTitleBarLeftView, which would otherwise call leave() again in a loop.
     */
    private void leave() {
        if(presenter.isSameWithOriginalSelectedTagList(selectedTagList)){
            super.onClickTitleBarLeftView();
        }else{
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment dialogFragment, View view) {
                    SkillTagActivity.super.onClickTitleBarLeftView();
                }
            });
        }
    }

    @Override
    protected void initParam() {
        // The presenter must exist before loadTag runs in initData, and every callback below uses
        // it.
        presenter = new SkillTagPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTag();
    }

    /**
     * Shows the loading state and asks the presenter for tags. Data arrives through onSelectedTag
     * and onRecommendTag, failures through onNoNet and onLoadError, and onLoadComplete ends the
     * loading state. Both reload buttons call this again.
     */
    private void loadTag() {
        startLoading();
        presenter.loadTag();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "技能标签";
    }

    /************************************************** 接口回调 start ************************************************/
    @Override
    public void onNoNet() {
        // The save button stays hidden while no data is shown, and only onSelectedTag shows it
        // again, so an unloaded selection cannot be saved.
        titleBar.getRightRootView().setVisibility(View.GONE);
        statusFrameLayout.showNoNetView();
    }

    @Override
    public void onLoadError() {
        titleBar.getRightRootView().setVisibility(View.GONE);
        statusFrameLayout.showErrorView();
    }

    @Override
    public void onSelectedTag(List<SkillTagBean> selectedTagList) {
        statusFrameLayout.showContentView();
        titleBar.getRightRootView().setVisibility(View.VISIBLE);

        // The tags are copied into the existing list rather than reassigned, so later edits here
        // do not alter the list object the presenter passed in.
        this.selectedTagList.clear();
        this.selectedTagList.addAll(selectedTagList);
        updateSelectedTitleView();
        addSelectedTagView();
    }

    @Override
    public void onRecommendTag(List<SkillTagBean> recommendTagList) {
        // The list passed in is not used. Recommendations are rebuilt from the presenter's filter
        // of selectedTagList, so the result depends on the selection at the moment of this call.
        resetRecommendView();
    }

    @Override
    public void onLoadComplete() {
        endLoading();
    }

    @Override
    public void onSaveTagSuccess() {
        super.onClickTitleBarLeftView();
    }

    @Override
    public void onNoNetReload(View v) {
        loadTag();
    }

    @Override
    public void onErrorReload(View v) {
        loadTag();
    }

    /**
     * There is no reload action for the no-data state.
     */
    @Override
    public void onNoDataReload(View v) {

    }
    /************************************************** 接口回调 end ************************************************/

    /************************************************** 已选 start ************************************************/
    private void updateSelectedTitleView() {
        this.tvSelectedTitle.setText(getSelectedTitle());
    }

    private String getSelectedTitle(){
        // Shows the count against the fixed limit, e.g. 3 selected gives "3/10"; an empty or null
        // list shows 0.
        return "我的技能标签（"+ (ListUtils.isEmpty(selectedTagList) ? "0" : ""+selectedTagList.size()) + "/10" + "）";
    }

    /**
     * Rebuilds the selected layout from scratch: the add button first, then one view per non-null
     * tag in list order.
     */
    private void addSelectedTagView() {
        flSelectedTag.removeAllViews();

        View addView = LayoutInflater.from(this).inflate(R.layout.view_item_tag_add, flSelectedTag, false);
        flSelectedTag.addView(addView);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Blocks adding when 10 tags are already selected (10 > 9). The early return still
                // closes the click instrumentation.
                if(isSelectedTagCountOver(false)){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                addTag();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if(!ListUtils.isEmpty(selectedTagList)){
            for (SkillTagBean skillTagBean : selectedTagList) {
                if(skillTagBean == null){
                    continue;
                }
                View childView = getSelectedTagView(skillTagBean);
                flSelectedTag.addView(childView);
            }
        }
    }

    /**
     * Each view keeps its own bean and view reference, so a tap removes exactly that tag wherever
     * it now sits.
     */
    private View getSelectedTagView(final SkillTagBean labelBean) {
        final View selectedView = LayoutInflater.from(this).inflate(R.layout.view_item_tag_selected, flSelectedTag, false);
        TextView tvContent = (TextView) selectedView.findViewById(R.id.tvContent);
        tvContent.setText(labelBean.getLabel());

        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                onSelectedViewClick(selectedView, labelBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return selectedView;
    }

    private void onSelectedViewClick(View view, SkillTagBean labelBean) {
        // remove(Object) drops the first equal bean, while removeView drops this exact view. The
        // recommendations are then rebuilt, so the freed tag can be offered again if the
        // presenter's filter allows it.
        selectedTagList.remove(labelBean);
        flSelectedTag.removeView(view);
        updateSelectedTitleView();
        resetRecommendView();
    }

    private void addTag() {
        new SkillTagSuggestDialogFragment.Builder()
                .setSkillTagSaveListener(new SkillTagSuggestDialogFragment.OnSaveSkillTagListener() {
                    @Override
                    public void onSaveSkillTag(SkillTagBean selectedTag) {
                        // A tag from the dialog that is already selected (by equals) is first
                        // removed from its old slot, at view index + 1 past the add button.
                        // Re-adding it then moves it to the front rather than duplicating it, and
                        // the count stays the same. The 10-tag limit was checked before the dialog
                        // opened.
                        int index = selectedTagList.indexOf(selectedTag);
                        if(index >= 0){
                            selectedTagList.remove(index);
                            flSelectedTag.removeViewAt(index + 1);//添加按钮占第0个位置
                        }
                        addToSelectedView(selectedTag);
                        resetRecommendView();
                    }
                })
                .create()
                .safeShow(this);
    }

    /************************************************** 已选 end ************************************************/

    /************************************************** 推荐 start ************************************************/
    private void resetRecommendView() {
        resetRecommendTagView();
        updateRecommendTitleView();
    }

    private void resetRecommendTagView() {
        List<SkillTagBean> recommendTagList = presenter.filterRecommendTagList(selectedTagList);
        addRecommendTagView(recommendTagList);
    }

    private void addRecommendTagView(List<SkillTagBean> recommendTagList) {
        flRecommendTag.removeAllViews();
        if(!ListUtils.isEmpty(recommendTagList)){
            for (SkillTagBean skillTagBean : recommendTagList) {
                if(skillTagBean == null){
                    continue;
                }
                View childView = getRecommendTagView(skillTagBean);
                flRecommendTag.addView(childView);
            }
        }
    }

    private View getRecommendTagView(final SkillTagBean labelBean) {
        final View recommendView = LayoutInflater.from(this).inflate(R.layout.view_item_tag_normal, flRecommendTag, false);
        TextView tvContent = (TextView) recommendView.findViewById(R.id.tvContent);
        tvContent.setText(labelBean.getLabel());

        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                onRecommendViewClick(recommendView, labelBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return recommendView;
    }

    private void onRecommendViewClick(View view, SkillTagBean labelBean) {
        // Uses the same limit as the add button, so adding is blocked at 10. Only this one view
        // leaves the recommended layout here, and the title is re-checked in case it was the last
        // one.
        if(isSelectedTagCountOver(false)){
            return;
        }
        flRecommendTag.removeView(view);
        updateRecommendTitleView();
        addToSelectedView(labelBean);
    }

    /**
     * Returns true and shows the limit toast when the selection is too large. The bound is size >
     * 10 for saving and size > 9 for adding. With 10 selected, adding is blocked but saving is
     * allowed; with 11, both are blocked.
     */
    private boolean isSelectedTagCountOver(boolean isSave){
        if(selectedTagList.size() > (isSave ? 10 : 9)){
            LPToast.normal("最多可添加10个标签");
            return true;
        }
        return false;
    }

    private void updateRecommendTitleView() {
        // The recommended title is shown only while at least one recommended tag view remains.
        if(flRecommendTag.getChildCount() > 0){
            tvRecommendTitle.setVisibility(View.VISIBLE);
        }else{
            tvRecommendTitle.setVisibility(View.GONE);
        }
    }
    /************************************************** 推荐 end ************************************************/

    private void addToSelectedView(SkillTagBean labelBean) {
        // The tag goes in at view index 1, just after the add button, and at list index 0, keeping
        // the two aligned. No limit check is made here, so callers must check first.
        View selectedTagView = getSelectedTagView(labelBean);
        flSelectedTag.addView(selectedTagView, 1);//添加按钮占第0个位置
        selectedTagList.add(0, labelBean);
        updateSelectedTitleView();
    }

    /**
     * 埋点
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle and key overrides below only wrap the BaseActivity behaviour with
        // instrumentation begin/end calls placed around the super call.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }
}
