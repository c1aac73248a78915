/*
 * A top bar with a back icon and a title, whose dark background and title both start fully
 * transparent once renderUI runs. Callers reveal the title by passing a larger value to
 * setTitleAlpha and set its text with setTitle. Both need initChildView to have run first, since
 * that is where tvTitle is bound. A tap on the back icon goes to the click listener only when one
 * has been set, so taps before setClickListener do nothing.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.student.interfaces.OnStudentOnlineApplicationTitleBarClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class StudentOnlineApplicationHomepageTitleBarLayout extends StudentOnlineApplicationHomepageBaseLayout{
    private ImageView ivBack;
    private TextView tvTitle;

    private OnStudentOnlineApplicationTitleBarClickListener clickListener;

    public StudentOnlineApplicationHomepageTitleBarLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_student_online_application_homepage_titlebar;
    }

    @Override
    public void initChildView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle2);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickBack(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void renderUI() {
        // The colour is set first and the background drawable's alpha is then zeroed, so the bar
        // keeps its colour but starts invisible.
        setBackgroundColor(Color.parseColor("#464A53"));

        getBackground().setAlpha(0);
        setTitleAlpha(0);
    }

    @Override
    public boolean isNeedShow() {
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }


    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleAlpha(float alpha) {
        // The alpha is only written when it differs from the current one, so repeated calls with
        // the same value skip the view update.
        if (tvTitle.getAlpha() != alpha) {
            tvTitle.setAlpha(alpha);
        }
    }

    public void setClickListener(OnStudentOnlineApplicationTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
