/*
 * Provides the shared frame for each company homepage section: a title row with an optional arrow,
 * plus a container that receives a subclass's own layout. Setup runs initTitle, then
 * initContainer, then the subclass's initChildView, so the child views already exist in the
 * container when the subclass looks them up. Data arrives later through init, which stores the
 * host activity and the bean and then either renders the section or hides it.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.util.OnMultiClickListener;

public abstract class CompanyHomepageBaseLayout extends LPBaseFrameLayout {
    protected LinearLayout mRoot;
    protected TextView mTitleTv;
    protected ImageView mArrowIv;
    protected FrameLayout mChildLayout;

    protected FragmentActivity mHostActivity;
    protected CompanyDetailInfoBean mInfoBean;

    public CompanyHomepageBaseLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onLayoutId() {
        return R.layout.recruit_layout_company_homepage_base;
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

    /**
     * Taps anywhere on the title row go to onClickTitle, which does nothing unless a subclass
     * overrides it.
     */
    private void initTitle() {
        mRoot = findViewById(R.id.ll_root);
        findViewById(R.id.ll_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickTitle();
            }
        });
        mTitleTv = findViewById(R.id.tv_title);
        mArrowIv = findViewById(R.id.iv_arrow);

        // A null or empty title hides the text view entirely, so a section without a heading takes
        // no title space.
        CharSequence title = onTitle();
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setText("");
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        }
    }

    private void initContainer() {
        mChildLayout = findViewById(R.id.fl_child_container);
        int layoutId = onChildLayoutId();
        // A non-positive id means the section has no child layout, and the container stays empty.
        if (layoutId > 0) {
            inflater.inflate(layoutId, mChildLayout);
        }
    }


    /**
     * renderUI runs only after mHostActivity and mInfoBean are assigned, so subclasses may read
     * both there; mInfoBean is assigned nowhere else.
     */
    public void init(FragmentActivity activity, CompanyDetailInfoBean bean) {
        this.mHostActivity = activity;
        this.mInfoBean = bean;
        if (isNeedShow()) {
            renderUI();
        } else {
            hideSelf();
        }
    }

    public void hideSelf() {
        if (View.GONE != getVisibility()) {
            setVisibility(GONE);
        }
    }


    /**
     * The arrow becomes visible only when a subclass calls this; nothing in this class hides it
     * again.
     */
    public void showArrow() {
        mArrowIv.setVisibility(VISIBLE);
    }

    /**
     * 初始化子view
     */
    public abstract void initChildView();

    /**
     * 填充UI
     */
    public abstract void renderUI();

    protected void onClickTitle() {
    }

    public abstract CharSequence onTitle();

    /**
     * A layout id greater than zero is inflated into the child container; any other value leaves
     * it empty.
     */
    public abstract int onChildLayoutId();

    /**
     * Checked in init against the newly stored bean: true renders the section, false hides the
     * whole section.
     */
    public abstract boolean isNeedShow();
}
