/*
 * Pull-to-refresh header with a note text and an image that shows either a static bitmap or a
 * frame animation. init inflates the layout and decodes the static frame once.
 * resetImageViewStatus and zoomImageView show that frame, and zoomImageView scales it while the
 * user pulls. startAnimation swaps the frame for the looping animation background, and
 * getRandomFreshTitle supplies a random line for the note.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LPDefaultHeader extends FrameLayout {

    private TextView tvNote;
    private ImageView ivAnimation;
    private List<String> freshTitleList;
    private Bitmap ivBitmap;

    public LPDefaultHeader(Context context) {
        super(context);
        init();
    }

    public LPDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPDefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the static frame is decoded once per header and reused by
     * every later reset and zoom.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_default_pull_to_refresh, this);
        tvNote = findViewById(R.id.tv_note);
        ivAnimation = findViewById(R.id.iv_animation);
        ivBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.frame_animation_pull_to_refresh_0050);
    }

    /**
     * Undoes startAnimation: background resource 0 removes the animation drawable, and the static
     * frame is shown again. Skipped if the layout had no iv_animation view.
     */
    public void resetImageViewStatus() {
        if (ivAnimation != null) {
            ivAnimation.clearAnimation();
            ivAnimation.setBackgroundResource(0);
            ivAnimation.setImageBitmap(ivBitmap);
        }
    }

    /**
     * When ListUtils reports the list empty, five built-in titles replace it, so an empty list
     * given to setFreshTitleList is overwritten here.
     */
    public String getRandomFreshTitle() {
        if (ListUtils.isEmpty(freshTitleList)) {
            freshTitleList = new ArrayList<>();
            freshTitleList.add("职场茫茫  找到对的方向");
            freshTitleList.add("与志同道合的人一起工作");
            freshTitleList.add("猎出更好的自己");
            freshTitleList.add("敢于尝试  世界总会让步");
            freshTitleList.add("一路向前  从新出发");
        }
        // nextInt(size) yields 0 to size-1, e.g. 0 to 4 for the built-in list.
        int index = new Random().nextInt(freshTitleList.size());
        return freshTitleList.get(index);
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show up in
     * getRandomFreshTitle.
     */
    public void setFreshTitleList(List<String> titleList) {
        freshTitleList = titleList;
    }

    /**
     * Shows the static frame scaled on both axes, e.g. scale 0.5 on a 100x80 bitmap gives 50x40. A
     * new bitmap is created on each call. Any exception is printed and swallowed, leaving the
     * unscaled frame set by the reset.
     */
    public void zoomImageView(float scale) {
        try {
            resetImageViewStatus();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // A failed decode or an empty bitmap leaves the unscaled frame from the reset in
            // place.
            if (ivBitmap != null && ivBitmap.getWidth() != 0 && ivBitmap.getHeight() != 0) {
                Bitmap bitmap = Bitmap.createBitmap(ivBitmap, 0, 0, ivBitmap.getWidth(), ivBitmap.getHeight(), matrix, true);
                ivAnimation.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The foreground bitmap is cleared so only the background animation is visible. Unlike
     * resetImageViewStatus, this assumes iv_animation was found.
     */
    public void startAnimation() {
        ivAnimation.setImageBitmap(null);
        ivAnimation.setBackgroundResource(R.drawable.frame_animation_pull_to_refresh);
        Drawable drawable = ivAnimation.getBackground();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // Stopping first makes start replay from the first frame even if the animation is
            // already running.
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    public void setNoteText(String text) {
        tvNote.setText(text);
    }
}
