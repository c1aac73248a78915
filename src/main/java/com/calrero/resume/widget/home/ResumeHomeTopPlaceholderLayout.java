/*
 * Top placeholder of the resume home: it supplies its layout resource to the base layout, binds no
 * views, and hides itself whenever renderUI runs, so it then takes no space.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.resume.R;

public class ResumeHomeTopPlaceholderLayout extends ResumeHomeBaseLayout{

    public ResumeHomeTopPlaceholderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeTopPlaceholderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_home_placeholder;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void renderUI() {
        setVisibility(GONE);
    }

}
