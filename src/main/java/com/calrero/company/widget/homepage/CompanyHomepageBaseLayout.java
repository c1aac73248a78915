/*
 * Base for company homepage sections. It inflates a shared frame with a title row and a child
 * container, asks each subclass for its child layout id and title, and lets the subclass bind
 * data. initView runs the title setup, then container inflation, then initChildView, so subclasses
 * can find their own views inside the container. Later, init stores the host activity and the
 * detail bean, then either renders the section or hides it, based on isNeedShow.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyDetailInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class CompanyHomepageBaseLayout extends BaseFrameLayout {

    /**
     * Assigned in init and null before that, so isNeedShow implementations check it for null
     * first.
     */
    protected CompanyDetailInfoBean infoBean;
    protected FragmentActivity hostActivity;

    protected LinearLayout llRoot;
    protected TextView tvTitle;
    protected ImageView ivArrow;
    protected FrameLayout flChildContainer;

    public CompanyHomepageBaseLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_homepage_base_layout;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        initTitle();
        initContainer();

        initChildView();
    }

    private void initTitle() {
        llRoot = findViewById(R.id.llRoot);
        // Title-row taps are forwarded to onClickTitle, which is empty by default.
        findViewById(R.id.llTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onClickTitle();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        ivArrow = findViewById(R.id.ivArrow);
        // onTitle runs during initView, before init assigns infoBean, so a title cannot depend on
        // the bean.
        CharSequence title = onTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    private void initContainer() {
        flChildContainer = findViewById(R.id.flChildContainer);
        int layoutId = onChildLayoutId();
        // A zero or negative id skips inflation and leaves the container empty. A positive id is
        // inflated with the container as root, so the child is attached directly.
        if (layoutId > 0) {
            inflater.inflate(layoutId, flChildContainer);
        }
    }

    public void init(FragmentActivity hostActivity, CompanyDetailInfoBean infoBean) {

        this.hostActivity = hostActivity;
        this.infoBean = infoBean;

        if (isNeedShow()) {
            renderUI();
        } else {
            hideSelf();
        }
    }

    protected void onClickTitle() {
    }

    public void hideSelf() {
        // Visibility is changed only when it differs from GONE, which avoids a redundant update.
        if (View.GONE != getVisibility()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要显示
     */
    public abstract boolean isNeedShow();

    public abstract void renderUI();

    public abstract void initChildView();

    public abstract int onChildLayoutId();

    public abstract CharSequence onTitle();

    /**
     * The arrow's visibility is not changed anywhere else in this class; callers opt in through
     * this method.
     */
    public void showArrow() {
        ivArrow.setVisibility(VISIBLE);
    }
}
