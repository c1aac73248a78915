/*
 * Result banner for pull-to-refresh that inflates a layout holding a text view and styles it with
 * a rounded background. It plays a slide-in that chains into a slide-out, after which the banner
 * hides. Once mInAnim is started on this view, onAnimationEnd drives the rest.
 */
package com.ellaria.ui.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.uicomponent.R;

public class TenoPtrResultLayout extends LinearLayout implements Animation.AnimationListener {
    protected TextView mTVTitle;

    private float mTextSize;
    private int mTextColor;
    private int mBackgroundColor;

    private Animation mInAnim, mOutAnim;

    public TenoPtrResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TenoPtrResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(attrs);
    }

    /**
     * Subclasses may return another layout, or 0 or less to skip inflation. This runs during
     * construction, before subclass fields are initialized.
     */
    protected int onLayoutId() {
        return R.layout.ptr_result_layout_teno;
    }

    protected void initView(AttributeSet attrs) {
        int layoutId = onLayoutId();
        if (layoutId > 0)
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        // Null if the layout has no tv_content view, which is why every later use checks it.
        mTVTitle = (TextView) findViewById(R.id.tv_content);

        GradientDrawable gradientDrawable = new GradientDrawable();
        if (mTVTitle != null) {
            mTVTitle.setVisibility(View.VISIBLE);

            // Zero in any style field means keep the inflated default, and the background drawable
            // is applied only when a color is set.
            if (mBackgroundColor != 0)
                gradientDrawable.setColor(mBackgroundColor);

            gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.teno_ptr_result_bg_radius));
            if (mBackgroundColor != 0)
                mTVTitle.setBackground(gradientDrawable);

            if (mTextColor != 0)
                mTVTitle.setTextColor(mTextColor);

            if (mTextSize != 0.0f)
                mTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }

        // animation
        try {
            // Both animations report to this listener so onAnimationEnd can chain them. A missing
            // resource leaves the animations not yet loaded null, which later code tolerates.
            mInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top_teno);
            if (mInAnim != null)
                mInAnim.setAnimationListener(this);

            mOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top_teno);
            if (mOutAnim != null)
                mOutAnim.setAnimationListener(this);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public TextView getTextView() {
        return mTVTitle;
    }

    public void setTextView(String text) {
        if (mTVTitle != null)
            mTVTitle.setText(text);
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // At the end of the slide-out, clear the finished animation and remove the banner from
        // layout with GONE. At the end of the slide-in, start the slide-out at once if it loaded.
        if (anim == mOutAnim) {
            this.clearAnimation();
            this.setVisibility(View.GONE);
        } else if (anim == mInAnim) {
            if (mOutAnim != null) {
                this.startAnimation(mOutAnim);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
