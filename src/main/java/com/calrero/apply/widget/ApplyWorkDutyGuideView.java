/*
 * Home-page card asking what the user's work at a named company involves, with an enter button and
 * a close button. setData fills the title and description from a ShowWorkDutyGuide, shows the card
 * only when a company name is present, and requests a window check under the key
 * "index_work_duty". Enter runs the bean's own enter action with the hosting Activity and then
 * hides the card, while close only hides it.
 */
package com.calrero.apply.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.ApplyModel;
import com.calrero.base.bean.ShowWorkDutyGuide;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.core.ui.constraintlayout.LPBaseConstraintLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ApplyWorkDutyGuideView extends LPBaseConstraintLayout implements View.OnClickListener {

    private TextView title;
    private TextView content;
    /**
     * Set by setData and read by getNewName and enter. Passing null to setData leaves the previous
     * bean in place.
     */
    private ShowWorkDutyGuide bean;

    public ApplyWorkDutyGuideView(Context context) {
        // Both shorter constructors delegate to the three-argument one, passing null attributes
        // and a zero style.
        this(context, null);
    }

    public ApplyWorkDutyGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyWorkDutyGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_layout_work_duty_guide;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        findViewById(R.id.enter).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        setBackgroundResource(R.drawable.base_bg_no_duty);
        // consume clicks on the card itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TDAnalyticsUtils.enableExposure(this, BaseUtils.getQuickMap("pop_text", "首页完善弹窗"));
    }


    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    public void setData(ShowWorkDutyGuide bean) {
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        this.bean = bean;
        // getNewName returns null when the company name is empty, so the title becomes empty text
        // and the card stays hidden.
        SpannableString name = getNewName();
        title.setText(name == null ? "" : name);
        content.setText(bean.getDescribe());
        setVisibility(name == null ? GONE : VISIBLE);
        // The window check is sent on every non-null setData call, even when the card ends up
        // hidden because there is no company name.
        new ApplyModel(getContext()).toWindowCheck(new WindowCheckParam("index_work_duty"));
    }

    private SpannableString getNewName() {
        if (TextUtils.isEmpty(bean.getCompanyName())) {
            setVisibility(GONE);
            return null;
        }
        // Names longer than six characters are cut to their first six characters plus "...", and
        // that shortened text is highlighted. For example, a nine-character name keeps characters
        // 0 to 5, and the title shows that prefix followed by "...".
        if (bean.getCompanyName().length() > 6) {
            String name = bean.getCompanyName().substring(0, 6);
            return SpannableStringUtils.getHighLightText("你在" + name + "...工作内容是什么？", name + "...");
        }
        return SpannableStringUtils.getHighLightText("你在" + bean.getCompanyName() + "工作内容是什么？", bean.getCompanyName());
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.enter) {
            enter();
        } else if (v.getId() == R.id.close) {
            close();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void enter() {
        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here.
        bean.enter((Activity) getContext());
        close();
    }

    private void close() {
        setVisibility(GONE);
    }
}
