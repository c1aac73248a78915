/*
 * Base for the resume home-page cards. It inflates a shared layout with a title bar and a vertical
 * content container, reads the card title and top-right icon from XML attributes, and leaves the
 * content rows to subclasses. A caller invokes renderUI, which first asks needShow whether the
 * card appears at all. It then fills the title bar and asks hasContent and getContentViewList for
 * the rows to add. Subclasses get afterRenderContentUI as a hook once rows are in, and
 * onClickTitleLayout when the title bar is tapped.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.resume.R;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历首页卡片基类：共用标题栏，内容列表由子类提供。
 */
public abstract class ResumeHomeOtherCardInfoLayout extends ResumeHomeBaseCardLayout {

    /**
     * These view fields are filled in initView and are null before it runs, so renderUI and the
     * other helpers that dereference them depend on initView having run first.
     */
    protected TextView tvTitle, tvUnCompleteMark;

    protected TextView tvSubTitle;

    protected ImageView ivTopRight;

    protected LinearLayout llContainer;

    /**
     * Drawable id from the resumeTopRightImg attribute; when the attribute is absent it falls back
     * to the add-card icon.
     */
    private int topRightImgRes;
    protected CharSequence cardTitle;

    public ResumeHomeOtherCardInfoLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeOtherCardInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeOtherCardInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_home_other_card_info_layout;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        super.initAttr(attrs, defStyleAttr);
        // The attributes are resolved with defStyleAttr as the default style. The TypedArray is
        // recycled right after the two reads because the platform pools these arrays.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ResumeHomeOtherCardInfoLayout, defStyleAttr, 0);
        cardTitle = typedArray.getString(R.styleable.ResumeHomeOtherCardInfoLayout_resumeCardTitle);
        topRightImgRes = typedArray.getResourceId(R.styleable.ResumeHomeOtherCardInfoLayout_resumeTopRightImg, R.drawable.resume_icon_add_home_card_info);
        typedArray.recycle();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvUnCompleteMark = findViewById(R.id.tvUnCompleteMark);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        ivTopRight = findViewById(R.id.ivTopRight);
        llContainer = findViewById(R.id.llContainer);
    }

    public abstract boolean hasContent();

    /**
     * Defaults to true, so a card always shows unless a subclass overrides this.
     */
    public boolean needShow() {
        return true;
    }

    public abstract void onClickTitleLayout();

    @Override
    public void renderUI() {
        if (needShow()) {
            setVisibility(VISIBLE);
            initTopInfo();
            initContentView();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 绘制内容布局
     */
    private void initContentView() {
        // Clearing first makes renderUI repeatable: calling it again replaces the rows instead of
        // appending duplicates.
        llContainer.removeAllViews();
        if (hasContent()) {//填充数据
            llContainer.setVisibility(View.VISIBLE);
            List<View> contentViewList = getContentViewList(inflater, llContainer);
            // On a null or empty list the container stays visible but empty, and
            // afterRenderContentUI is not called.
            if (ListUtils.isEmpty(contentViewList)) {
                return;//什么也不显示
            }
            for (View v : contentViewList) {
                llContainer.addView(v);
            }
            afterRenderContentUI();
        } else {
            llContainer.setVisibility(GONE);
        }
    }

    public void afterRenderContentUI() {

    }

    public abstract List<View> getContentViewList(LayoutInflater li, ViewGroup llContainer);

    /**
     * Wraps a single view in a new list, for subclasses whose content is one row.
     */
    public List<View> getOneViewList(View v) {
        List<View> viewList = new ArrayList<>();
        viewList.add(v);
        return viewList;
    }


    /**
     * 初始化标题栏信息
     */
    protected void initTopInfo() {
        tvTitle.setText(cardTitle);
        // A zero id is skipped, which keeps whatever image the layout or an earlier call set.
        if (topRightImgRes > 0) {
            ivTopRight.setImageResource(topRightImgRes);
        }
        // A new listener replaces the old one on each render. Exceptions from the view-click hook
        // are swallowed, so onClickTitleLayout still runs between the enter and exit calls.
        findViewById(R.id.llTopInfo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onClickTitleLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showHasContentTopRightImg() {
        ivTopRight.setImageResource(R.drawable.resume_icon_arrow_right_home_card);
        // Four dp, converted to pixels by dp2px before it becomes the right margin.
        updateIvTopRightLocation(4);
    }


    private void updateIvTopRightLocation(int right) {
        // The cast expects LinearLayout params from the parent. When none are set yet,
        // wrap-content params are created so the margin can still be applied.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivTopRight.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        lp.rightMargin = dp2px(right);
        ivTopRight.setLayoutParams(lp);
    }
}
