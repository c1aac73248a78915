/*
 * Single-choice screen for the reason a resume is hidden. The "code" extra picks one list out of
 * the reason map held by MemoryCacheManager, and each reason in it becomes a tag in flSelectedTag.
 * Tapping a tag highlights only that tag, stores it in selectedTag and enables the save button.
 * Saving hands the chosen code to ResumeHideReasonPresenter, which reports back through success,
 * where the page finishes, or fail, where it stays open. The remaining lifecycle overrides only
 * wrap the base calls with tracing hooks.
 */
package com.calrero.resume.activity.privacy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.privacy.ResumeHideReasonPresenter;
import com.calrero.resume.mvp.view.privacy.IPrivacySingleView;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 屏蔽简历选择原因
 */
public class ResumeHideReasonActivity extends BaseActivity implements View.OnClickListener, IPrivacySingleView {
    /**
     * 简历隐藏理由名字
     */
    private String title;
    /**
     * 简历隐藏理由标题
     */
    private TextView titleTv;
    /**
     * 理由列表
     */
    private FlowLayout2 flSelectedTag;
    /**
     * 保存按钮
     */
    private CustomButton mCustomButton;

    /**
     * 选择原因的集合
     */
    private List<NameCodeBean> nameCodeFormList = new ArrayList<>();
    /**
     * 选中的原因
     */
    private NameCodeBean selectedTag = new NameCodeBean();
    /**
     * 类型
     */
    String code;

    /**
     * Created in initView with this activity passed as both arguments; its results come back
     * through success and fail.
     */
    private ResumeHideReasonPresenter presenter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_reason_hide_res;
    }

    @Override
    protected CharSequence onPageTitle() {
        return "选择原因";
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        flSelectedTag = (FlowLayout2) findViewById(R.id.flSelectedTag);
        // Key that getContact uses to pick one reason list from the cached map.
        code = getIntent().getStringExtra("code");

        mCustomButton = (CustomButton) findViewById(R.id.btn_save_reason);
        mCustomButton.setOnClickListener(this);

        presenter = new ResumeHideReasonPresenter(this, this);
        title = getIntent().getStringExtra("title");
        titleTv = (TextView) findViewById(R.id.tvSelectedTitle);
        titleTv.setText(title);
    }

    @Override
    protected void onClickTitleBarLeftView() {
        // The title-bar back button closes the page without saving any selection.
        finish();
    }

    /**
     * 获取集合
     */
    public void getContact() {
        MemoryCacheManager.getInstance().getResHideReason(new ICommonCallback<Map<String, List<NameCodeBean>>>() {
            @Override
            public void onCommonCallback(Map<String, List<NameCodeBean>> data) {
                // An empty map changes nothing. Otherwise the list stored under this page's code
                // replaces nameCodeFormList, and the tags are rebuilt from it.
                if (!MapUtils.isEmpty(data)) {
                    nameCodeFormList = data.get(code);
                    addSelectedTagView();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tags are built in the getContact callback, once the cached reasons are delivered.
        if (nameCodeFormList != null) {
            getContact();
        } else {
            addSelectedTagView();
        }
    }

    /**
     * 添加理由
     */
    private void addSelectedTagView() {
        // Views are cleared first, so each rebuild shows exactly the current list; null entries
        // are skipped.
        flSelectedTag.removeAllViews();
        if (!ListUtils.isEmpty(nameCodeFormList)) {
            for (NameCodeBean labelBean : nameCodeFormList) {
                if (labelBean != null) {
                    TextView selectedTagView = getSelectedTagView(labelBean);
                    flSelectedTag.addView(selectedTagView);
                }
            }
        }
    }

    /**
     * 得到理由的 View
     */
    private TextView getSelectedTagView(final NameCodeBean labelBean) {
        // Inflated against flSelectedTag without attaching, so layout params come from the flow
        // layout while addView in addSelectedTagView does the attaching.
        View view = LayoutInflater.from(this).inflate(R.layout.reason_view_item_tag_selected, flSelectedTag, false);
        final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(labelBean.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the tag tap is still
                // handled.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onSelectedViewClick(tvContent, labelBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The TextView is what gets added to flSelectedTag, which is why onSelectedViewClick can
        // cast every child to TextView.
        return tvContent;
    }

    /**
     * 选中理由
     */
    private void onSelectedViewClick(TextView tvContent, NameCodeBean labelBean) {
        // Every tag is reset to the normal look before the tapped one is highlighted, so at most
        // one tag shows as selected. Example: tapping the second of three tags paints tags 1 and 3
        // with bg_tag_normal and dark text, and tag 2 with bg_tag_selected and white text.
        int childCount = flSelectedTag.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) flSelectedTag.getChildAt(i);
            childAt.setBackgroundResource(R.drawable.bg_tag_normal);
            childAt.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        }
        tvContent.setBackgroundResource(R.drawable.bg_tag_selected);
        tvContent.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));

        // The save button sends selectedTag. It holds the last tapped reason; before any tap it is
        // the empty NameCodeBean created with the field.
        selectedTag = labelBean;
        // This is the only place in this class that enables the save button.
        mCustomButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (view.getId() == R.id.btn_save_reason) {
            // Only the reason's code is sent; the presenter answers through success or fail.
            presenter.saveResHideReason(selectedTag.getCode());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 请求成功
     */
    @Override
    public void success() {
        // A successful save closes the page and returns to the caller.
        finish();
    }

    /**
     * 请求失败
     */
    @Override
    public void fail() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the measured span.
        // The overrides below wrap their super calls in the same begin, super, end pattern.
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
