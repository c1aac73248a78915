/*
 * Inflates a fixed layout into itself in every constructor and keeps references to its logo, title
 * and info children. The public setters change those children and each checks for null first. The
 * title and info setters ignore null or empty text, so the text already in the layout stays shown.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.calrero.recruit.R;

/**
 * 用于画面顶部：logo，主标题，副标题
 */
public class RecruitAuthResultTopView extends LinearLayout {

    private ImageView mLogoIv;
    private TextView mTitleTv;
    private TextView mInfoTv;

    public RecruitAuthResultTopView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitAuthResultTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecruitAuthResultTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Uses this view as the parent, so the inflated children become its own and findViewById
        // can locate them.
        View.inflate(context, R.layout.recruit_layout_auth_result_top, this);
        mTitleTv = findViewById(R.id.tv_title);
        mLogoIv = findViewById(R.id.iv_logo);
        mInfoTv = findViewById(R.id.tv_info);
    }

    /**
     *设置logo图片
     */
    public void setLogoImage(@DrawableRes int resId) {
        if (mLogoIv != null) {
            mLogoIv.setImageResource(resId);
        }
    }

    /**
     *设置主标题
     */
    public void setTitleStr(CharSequence titleStr){
        // An empty or null title is ignored rather than cleared; to hide the title use
        // setShowTitle(false).
        if (mTitleTv == null || TextUtils.isEmpty(titleStr)) {
            return;
        }
        mTitleTv.setText(titleStr);
    }

    /**
     *设置副标题
     */
    public void setInfoStr(CharSequence infoStr){
        if (mInfoTv == null || TextUtils.isEmpty(infoStr)) {
            return;
        }
        mInfoTv.setText(infoStr);
    }

    /**
     * 设置logo是否显示
     */
    public void setShowLogo(boolean isShow) {
        if (mLogoIv != null) {
            // GONE also frees the logo's space in the layout, unlike INVISIBLE.
            mLogoIv.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置主标题是否显示
     */
    public void setShowTitle(boolean isShow) {
        if (mTitleTv != null) {
            mTitleTv.setVisibility(isShow ? VISIBLE : GONE);
        }
    }
    /**
     * 设置副标题是否显示
     */
    public void setShowInfo(boolean isShow) {
        if (mInfoTv != null) {
            mInfoTv.setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
