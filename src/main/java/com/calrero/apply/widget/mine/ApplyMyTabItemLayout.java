/*
 * Row of the "mine" screen that combines a start icon, start text, an optional tip icon beside the
 * text, end text, an end icon and a red-dot badge. Its layout id and view lookups are supplied to
 * BaseLinearLayout. initAttr reads the five XML attributes and pushes them through the chainable
 * setters, so it depends on initView having already found the views. Callers can then change any
 * part in code, toggle the tip icon and badge, or reach the tip and end icons directly.
 */
package com.calrero.apply.widget.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.calrero.apply.R;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.ellaria.uicomponent.widget.badge.LPTenoBadge;

/**
 * @Description: 我的——item列表布局
 */
public class ApplyMyTabItemLayout extends BaseLinearLayout {

    private ImageView ivStart;
    private TextView tvStart;
    private ImageView ivStartTextTip;
    private TextView tvEnd;
    private ImageView ivEnd;
    private LPTenoBadge lpTenoBadge;

    public ApplyMyTabItemLayout(Context context) {
        this(context, null);
    }

    public ApplyMyTabItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyMyTabItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //显示红点
    public void updateLpTenoBadge(boolean num) {
        // true shows the badge, and false removes it from layout with GONE.
        lpTenoBadge.setVisibility(num ? View.VISIBLE : View.GONE);
    }

    public boolean getRedPointStatus() {
        // Reports the dot as on only when VISIBLE; INVISIBLE counts as off.
        return lpTenoBadge.getVisibility() == View.VISIBLE;
    }

    @Override protected int onLayoutId() {
        return R.layout.apply_layout_column_my_tab;
    }

    @Override protected void initView() {
        ivStart = (ImageView) findViewById(R.id.ivStart);
        tvStart = (TextView) findViewById(R.id.tvStart);
        ivStartTextTip = (ImageView) findViewById(R.id.ivStartTextTip);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        lpTenoBadge = findViewById(R.id.lptb);
    }

    @Override protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs,
                R.styleable.ApplyMyTabItemLayout, defStyleAttr, 0);
        // Missing image attributes default to 0, which the start and end setters skip, so the
        // layout's own image stays.
        int startImg = attr.getResourceId(
                R.styleable.ApplyMyTabItemLayout_startImg, 0);
        // Missing text attributes come back null.
        String startText = attr.getString(
                R.styleable.ApplyMyTabItemLayout_startText);
        int tipStartImg = attr.getResourceId(
                R.styleable.ApplyMyTabItemLayout_startTextTipImg, 0);
        String endText = attr.getString(
                R.styleable.ApplyMyTabItemLayout_endText);
        int endImg = attr.getResourceId(
                R.styleable.ApplyMyTabItemLayout_endImg, 0);

        // The tip image has no zero check, so an absent attribute passes 0 straight to
        // setImageResource.
        setStartImg(startImg)
                .setStartText(startText)
                .setStartTextTipMsg(tipStartImg)
                .setEndText(endText)
                .setEndImg(endImg);

        // Recycled only after every value has been read; the array cannot be used afterwards.
        attr.recycle();
    }

    public ApplyMyTabItemLayout setStartImg(@DrawableRes int resId) {
        // Only positive ids are applied; 0 or below keeps the current image.
        if (0 < resId) {
            ivStart.setImageResource(resId);
        }
        return this;
    }

    public ApplyMyTabItemLayout setStartText(CharSequence text) {
        tvStart.setText(text);
        return this;
    }

    public ApplyMyTabItemLayout showStartTextTipView() {
        ivStartTextTip.setVisibility(VISIBLE);
        return this;
    }

    public ApplyMyTabItemLayout hideStartTextTipView() {
        ivStartTextTip.setVisibility(GONE);
        return this;
    }

    public ImageView getStartTextTip(){
        return ivStartTextTip;
    }

    public ApplyMyTabItemLayout setStartTextTipMsg(@DrawableRes int resId) {
        ivStartTextTip.setImageResource(resId);
        return this;
    }

    public ApplyMyTabItemLayout setEndText(CharSequence text) {
        tvEnd.setText(text);
        return this;
    }

    public ApplyMyTabItemLayout setEndImg(@DrawableRes int resId) {
        if (0 < resId) {
            ivEnd.setImageResource(resId);
        }
        return this;
    }

    public ImageView getEndImg() {
        return ivEnd;
    }

}
