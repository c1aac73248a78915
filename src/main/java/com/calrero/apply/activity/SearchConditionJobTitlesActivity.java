/*
 * Lets the user pick job titles grouped under first-level categories and returns the picks to the
 * caller. initParam reads the category list and any earlier selection from the Intent. The
 * selection map is keyed by a first-level code and holds the chosen third-level NameCodeBeans.
 * initData builds one SearchInfoViewV2 for each category and pre-checks the codes already in the
 * map; each item click writes that view's current picks back into the map and refreshes the count
 * in the title. Reset empties the map and rebuilds the views; submit returns the map with result
 * code 1008 and closes with a slide-down animation.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calrero.apply.R;
import com.calrero.apply.net.result.SearchJobtitlesConditionResult;
import com.calrero.apply.widget.SearchInfoViewV2;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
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

public class SearchConditionJobTitlesActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll;
    private CustomButton reset;
    /**
     * Shared state between the item click handlers, updateTitle, resetIndustry and toSubmit. Keyed
     * by first-level title code, with the selected third-level beans as values.
     */
    private Map<String, List<NameCodeBean>> selectJobtitles;
    /**
     * The categories to display, each with its first-level title and its list of third-level
     * choices.
     */
    private List<SearchJobtitlesConditionResult.SerarchJobTitleBean> selectJobtitlesInfo;

    /**
     * Passed to setResult as the result code, so the caller must compare resultCode, not
     * requestCode, against it.
     */
    public static int CONDITION_TYPE_SEARCH_CONDITION_JOB_TITLES = 1008;

    @Override
    protected CharSequence onPageTitle() {
        return "职位类别";
    }

    @Override
    protected void initParam() {
        if (getIntent() != null) {
            selectJobtitlesInfo = (List<SearchJobtitlesConditionResult.SerarchJobTitleBean>) getIntent().getSerializableExtra(BaseConstants.CONDITION_JOBTITLES_INFO);
            selectJobtitles = (Map<String, List<NameCodeBean>>) getIntent().getSerializableExtra(BaseConstants.CONDITION_JOBTITLES);
        }

        // A missing selection extra becomes an empty map, so the click handlers can add to it and
        // updateTitle can iterate over it.
        if (selectJobtitles == null) {
            selectJobtitles = new HashMap<>();
        }
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_search_condition_job_titles;
    }

    @Override
    protected void initView(Bundle viewBundle) {
        ll = findViewById(R.id.ll_content);
        reset = findViewById(R.id.reset);
        CustomButton submit = findViewById(R.id.submit_btn);

        // The left image serves as the close button; its click listener is attached in
        // updateTitle.
        getTitleBar().setLeftImageResource(R.drawable.icon_close_v1);
        reset.setOnClickListener(this);
        reset.setNormalBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.f2f2f2));
        reset.setPressedBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.f2f2f2));
        reset.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_07132B));

        submit.setOnClickListener(this);
        submit.setNormalBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.apply_color_ff6400));
        submit.setPressedBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.apply_color_ff6400));
    }

    @Override
    protected void initData(Bundle dataBundle) {
        // The views are built before the title is set, so a selection passed in shows its count as
        // soon as the page opens.
        updateCondition();
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.reset) {
            //重置
            resetIndustry();
        } else if (v.getId() == R.id.submit_btn) {
            //提交
            toSubmit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void resetIndustry(){
        // The map is cleared before the rebuild because updateCondition pre-checks items from it.
        // After removeAllViews the same categories come back with nothing checked.
        selectJobtitles.clear();
        ll.removeAllViews();
        updateCondition();
        // Sets the plain title directly, which is what updateTitle would show for a count of zero.
        getTitleBar().setMiddleText("职位类别");
    }

    private void toSubmit(){
        Intent intent = new Intent();
        // Map itself is not Serializable, so the cast selects the Serializable overload of
        // putExtra. A map created in initParam is a HashMap.
        intent.putExtra(BaseConstants.CONDITION_JOBTITLES,(Serializable)selectJobtitles);
        setResult(CONDITION_TYPE_SEARCH_CONDITION_JOB_TITLES,intent);
        finish();
    }

    private void updateCondition(){
        // Builds one view per category and appends them in list order.
        for (SearchJobtitlesConditionResult.SerarchJobTitleBean titleBean:selectJobtitlesInfo){

            final SearchInfoViewV2 searchInfoViewV2 = (SearchInfoViewV2) View.inflate(getContext(),R.layout.apply_search_condition_job_titles_item,null);
            // This code is both the map key and the view's titleCode, which the click handler
            // later uses as the key for put.
            String titleCode = titleBean.firstLevelJobTitle.getCode();
            searchInfoViewV2.setTitle(titleBean.firstLevelJobTitle.getName(), titleCode);
            searchInfoViewV2.setSearchInfo(2);

            // Only codes are passed as defaults. For example, a stored list holding one bean with
            // code 101 gives a default list of ["101"].
            List<String> selectNameBeanList = new ArrayList<>();
            if (selectJobtitles != null && selectJobtitles.containsKey(titleCode)) {
                List<NameCodeBean> nameCodeBeanList = selectJobtitles.get(titleCode);
                for (NameCodeBean nameCodeBean : nameCodeBeanList) {
                    selectNameBeanList.add(nameCodeBean.getCode());
                }
            }
            searchInfoViewV2.setDefaultValue(selectNameBeanList);
            searchInfoViewV2.setNameCodeFormData(titleBean.thirdLevelJobTitles, false);

            searchInfoViewV2.setItemClickListener(new SearchInfoViewV2.SearchItemClickListener() {
                @Override
                public void onItemClick() {
                    // Replaces this category's whole list with the view's current picks.
                    // Deselecting everything leaves an empty list under the key, which updateTitle
                    // counts as zero.
                    selectJobtitles.put(searchInfoViewV2.titleCode, searchInfoViewV2.getSelectedNameBean());
                    updateTitle();
                }
            });

            ll.addView(searchInfoViewV2);
        }
    }

    private void updateTitle() {
        // Sums the picks across all categories. For example, two picks under one category and one
        // under another give 3, and the title becomes "职位类别·3" with "3" highlighted. A total of
        // zero shows the plain title.
        int jobtitleSize = 0;
        for (Map.Entry<String, List<NameCodeBean>> entry : selectJobtitles.entrySet()) {
            if (entry != null) {
                List<NameCodeBean> entryValue = entry.getValue();
                jobtitleSize = jobtitleSize + (ListUtils.isEmpty(entryValue) ? 0 : entryValue.size());
            }
        }

        getTitleBar().setMiddleText(jobtitleSize > 0 ? SpannableStringUtils.getHighLightText("职位类别·" + jobtitleSize, "" + jobtitleSize) : "职位类别");

        // Re-attached on every call. Closing this way calls finish without setResult, so the
        // caller gets no selection.
        getTitleBar().getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Every exit through finish, whether submit or the close icon, plays the slide-down exit
        // animation.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
