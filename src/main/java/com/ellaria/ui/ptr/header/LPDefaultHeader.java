/*
 * A pull-to-refresh header that shows a still image, scaled by pull distance, then plays a
 * frame-by-frame animation while refreshing, with a slogan line above it. init decodes the still
 * bitmap once, and each reset puts that bitmap back at full scale. onUIRefreshPrepare also picks a
 * random line from freshTitleList, filling it with five built-in lines when none are usable. While
 * the pull stays within the refresh height and status is 2, the image scales from its bottom
 * centre. onUIRefreshBegin swaps the image for an AnimationDrawable background.
 */
package com.ellaria.ui.ptr.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.indicator.PtrIndicator;
import com.ellaria.uicomponent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LPDefaultHeader extends BaseHeader {
    /**
     * Decoded once and reused both as the still image and for the scaling pivot.
     */
    private Bitmap ivBitmap;
    private ImageView ivAnimation;
    private TextView tvNote;

    /**
     * Null until set or until the first prepare fills the defaults.
     */
    private List<String> freshTitleList;

    public LPDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_default_pull_to_refresh, this);
        tvNote = findViewById(R.id.tv_note);
        ivAnimation = findViewById(R.id.iv_animation);

        ivBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.frame_animation_pull_to_refresh_0050);
    }

    private void resetImageViewStatus() {
        if (ivAnimation != null) {
            // Drops the animation background so that only the still bitmap shows again.
            ivAnimation.clearAnimation();
            ivAnimation.setBackgroundResource(0);
            ivAnimation.setImageBitmap(ivBitmap);
            // Undoes any drag scaling.
            ivAnimation.setScaleX(1);
            ivAnimation.setScaleY(1);
        }
    }


    private String getRandomFreshTitle() {
        // Defaults are used only when no usable list is present; a list from setFreshTitleList is
        // otherwise used as given.
        if (ListUtils.isEmpty(freshTitleList)) {
            freshTitleList = new ArrayList<>();
            freshTitleList.add("职场茫茫  找到对的方向");
            freshTitleList.add("与志同道合的人一起工作");
            freshTitleList.add("猎出更好的自己");
            freshTitleList.add("敢于尝试  世界总会让步");
            freshTitleList.add("一路向前  从新出发");
        }
        // The index is drawn uniformly from 0 to size minus 1.
        int randomIndex = new Random().nextInt(freshTitleList.size());
        return freshTitleList.get(randomIndex);
    }

    // 重新设置下拉刷新顶部的文案
    public void setFreshTitleList(List<String> freshTitleList) {
        // Takes effect at the next onUIRefreshPrepare. The list is kept, not copied, so later
        // changes to it show up too.
        this.freshTitleList = freshTitleList;
    }

    @Override
    public void onUIReset(PtrFrameLayout layout) {
        resetImageViewStatus();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout layout) {
        resetImageViewStatus();
        setNoteText(getRandomFreshTitle());
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout layout) {
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout layout) {
        resetImageViewStatus();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout layout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int refreshHeight = layout.getOffsetToRefresh();
        final int curY = ptrIndicator.getCurrentPosY();
        // Past the refresh height, the image keeps the scale from the last call.
        if (curY > refreshHeight) {
            return;
        }
        // Scaling happens only for status value 2; other statuses leave the image as it is.
        if (status == 2) {
            zoomImageView(refreshHeight, curY);
        }
    }


    private void zoomImageView(int refreshHeight, int curY) {
        // Resetting first clears any animation background and restores the bitmap before scaling.
        resetImageViewStatus();

        // Example: refreshHeight 200 and curY 50 give scale 0.25; at curY 200 the scale reaches 1.
        float scale = (float) curY / refreshHeight;

        // The pivot sits at the bitmap's bottom centre, in bitmap pixels, so the image grows
        // upward from its base.
        ivAnimation.setPivotX(ivBitmap.getWidth() / 2);
        ivAnimation.setPivotY(ivBitmap.getHeight());
        ivAnimation.setScaleX(scale);
        ivAnimation.setScaleY(scale);
    }

    private void startAnimation() {
        // Clears the still image so that only the frame animation background is visible.
        ivAnimation.setImageBitmap(null);
        ivAnimation.setScaleX(1);
        ivAnimation.setScaleY(1);
        ivAnimation.setBackgroundResource(R.drawable.frame_animation_pull_to_refresh);

        Drawable drawableBg = ivAnimation.getBackground();
        if (drawableBg != null && drawableBg instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawableBg;
            // Stopping before starting makes a drawable that is already running restart from its
            // first frame.
            anim.stop();
            anim.start();
        }
    }

    public void setNoteText(String freshText) {
        tvNote.setText(freshText);
    }

}
