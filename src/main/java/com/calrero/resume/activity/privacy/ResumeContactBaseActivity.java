/*
 * Base screen for the resume privacy contact-option pages. It reads the current choice from the
 * "selectCode" extra and asks ResumePrivacyContactPresenter to load the options, using a parameter
 * that the subclass supplies. Each NameCodeBean it gets back becomes one row in llContent.
 * Subclasses draw the title area in renderTitleLayout and handle a tapped row in afterClickItem,
 * and the page finishes after that. The presenter is created in initParam and used in initData, so
 * initParam must run first.
 */
package com.calrero.resume.activity.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.CardLinearLayout;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.privacy.ResumePrivacyContactPresenter;
import com.calrero.resume.mvp.view.privacy.IResumePrivacyContactView;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 简历账号隐私，联系方式 base页面
 */
public abstract class ResumeContactBaseActivity extends BaseActivity implements IResumePrivacyContactView {

    protected TextView tvTitle;
    protected TextView tvSubtitle;
    protected CardLinearLayout llContent;
    protected ResumePrivacyContactPresenter presenter;

    /**
     * Code of the option now in effect; the row with a matching code is drawn selected. It is null
     * when the extra is absent.
     */
    protected String selectedCode;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_contact_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setBackgroundColor(Color.parseColor("#FAF9F9"));

        tvTitle = findView(R.id.tvTitle);
        tvSubtitle = findView(R.id.tvSubtitle);
        llContent = findView(R.id.llContent);

        // Runs only after the three views are bound, so subclasses can write into them here.
        renderTitleLayout();
    }

    /**
     * 渲染 Title 部分UI
     */
    protected abstract void renderTitleLayout();

    @Override
    protected void initParam() {
        selectedCode = getIntent().getStringExtra("selectCode");

        presenter = new ResumePrivacyContactPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadHunterContactConstants(getListParam());
    }

    protected abstract GlobalConstantWithoutLoginParam getListParam();

    public void renderContentUI(final List<NameCodeBean> dataList) {
        // Old rows are cleared first, so a repeat call replaces the list, and an empty list leaves
        // the card blank.
        llContent.removeAllViews();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        for (final NameCodeBean contactBean : dataList) {
            if (contactBean == null) {
                continue;
            }
            // For a list of 3, the bean at index 2 gets isLast true, so its divider is hidden and
            // the card ends without a trailing line.
            View item = createItemView(contactBean, dataList.indexOf(contactBean) == (dataList.size() - 1));
            llContent.addView(item);
        }
    }

    private View createItemView(final NameCodeBean contactBean, boolean isLast) {
        View item = LayoutInflater.from(this).inflate(R.layout.resume_item_phone_privacy_contact, llRoot, false);
        TextView tvContent = item.findViewById(R.id.tvContent);
        tvContent.setText(contactBean.getName());
        // The selected state marks the row whose code equals selectedCode, which lets the item
        // layout style the current choice.
        tvContent.setSelected(BaseUtils.equals(selectedCode, contactBean.getCode()));
        item.findViewById(R.id.viewDivider).setVisibility(isLast ? View.GONE : View.VISIBLE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the tap is still handled.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The subclass hook runs first and the page closes after it, so every row tap ends
                // this screen.
                afterClickItem(contactBean);
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return item;
    }

    protected abstract void afterClickItem(NameCodeBean contactBean);

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }
}
