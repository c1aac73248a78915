/*
 * A checkable tab-style button that shows a label with either a static image or a Lottie
 * animation, and can swap its content for a round cover bitmap with a short scale-and-fade
 * transition. Styled attributes give the first image, label and animation asset. setSrc, setDra
 * and setAnimationPath later choose between image mode and animation mode. setChecked stores the
 * state, and setState applies it to the label, the image and the matching animation. The cover
 * start animation waits until the window has focus and a cover is set; the end animation reverses
 * it and reports completion.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.core.interfaces.OnCompleteListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class TDRadioButton extends BaseFrameLayout implements Checkable {

    private LinearLayout llContent;
    private ImageView img;
    private LottieAnimationView lottieAnimationView;
    private TextView tvRadio;

    /**
     * -1 marks no image; resource ids are positive, so initUI applies src only when the attribute
     * was given.
     */
    private int src = -1;
    private int dySrc = -2;
    /**
     * Raw animation resource ids where 0 means none; a 0 also puts the button in image mode in
     * setAnimationPath.
     */
    private int animationSelected;
    private int animationUnSelected;
    private String name;
    private String animation;
    public int type;

    private CircleImageView ivCover;
    private boolean hasWindowFocus;
    private Bitmap coverBitmap;
    /**
     * Set once the start animation has run from either path, so a later focus gain in
     * onWindowFocusChanged does not replay it.
     */
    private boolean hasShowStartAnim;

    public TDRadioButton(Context context) {
        this(context, null);
    }

    public TDRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    boolean checked = false;

    @Override
    protected int onLayoutId() {
        return R.layout.apply_radio_btn;
    }

    @Override
    protected void initView() {
        llContent = findViewById(R.id.llContent);
        img = findViewById(R.id.img);
        lottieAnimationView = findViewById(R.id.lottieAnimation);
        tvRadio = findViewById(R.id.tvRadio);

        ivCover = findViewById(R.id.ivCover);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.TDRadioStyles, defStyleAttr, 0);
        src = typedArray.getResourceId(R.styleable.TDRadioStyles_tDRadioSrc, -1);
        dySrc = typedArray.getResourceId(R.styleable.TDRadioStyles_tDDyRadioSrc, -2);
        Log.d("ws", "TDRadioBtn:initAttr: ");
        name = typedArray.getString(R.styleable.TDRadioStyles_tDRadioName);
        animation = typedArray.getString(R.styleable.TDRadioStyles_tDRadioAnimation);
        typedArray.recycle();
        // initUI uses the views found in initView, so this relies on initView having run first;
        // otherwise the exception is caught and printed inside initUI.
        initUI();
    }

    private void initUI() {
        try {
            if (src > 0) {
                img.setVisibility(VISIBLE);
                img.setImageResource(src);
            }
            if (!TextUtils.isEmpty(animation)) {
                lottieAnimationView.setVisibility(VISIBLE);
                lottieAnimationView.setAnimation(animation);
                lottieAnimationView.playAnimation();
            }

            tvRadio.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(CharSequence charSequence) {
        if (tvRadio != null)
            tvRadio.setText(charSequence);
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (tvRadio != null)
            tvRadio.setTextColor(colorStateList);
    }

    /**
     * The label always follows the state and the image follows it when present. The Lottie view
     * switches to and plays the matching animation only when that id is non-zero, so in image mode
     * it is left untouched.
     */
    private void setState() {
        tvRadio.setSelected(checked);
        if (checked) {
            if (img != null) {
                img.setSelected(true);
            }
            if (lottieAnimationView != null && animationSelected != 0) {
                lottieAnimationView.setAnimation(animationSelected);
                lottieAnimationView.playAnimation();

            }
        } else {
            if (img != null) {
                img.setSelected(false);
            }
            if (lottieAnimationView != null && animationUnSelected != 0) {
                lottieAnimationView.setAnimation(animationUnSelected);
                lottieAnimationView.playAnimation();

            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setState();
    }


    public void setAnimationPath(String animation) {
        this.animation = animation;
        img.setVisibility(GONE);
        lottieAnimationView.setVisibility(VISIBLE);
        lottieAnimationView.setAnimation(animation);
    }

    public void setAnimationPath(int animationSelected, int animationUnSelected) {
        this.animationSelected = animationSelected;
        this.animationUnSelected = animationUnSelected;

        // Both ids must be non-zero for animation mode; if either is 0, the static image is shown
        // and the Lottie view is hidden. setSrc and setDra pass 0, 0 to force image mode.
        if (animationSelected == 0 || animationUnSelected == 0) {
            img.setVisibility(VISIBLE);
            lottieAnimationView.setVisibility(GONE);
        } else {
            img.setVisibility(GONE);
            lottieAnimationView.setVisibility(VISIBLE);
        }
    }

    public void resetView() {
        setState();
        // Tags the view for click analytics with the label text and a type: 1 in animation mode,
        // or 2 when no selected animation is set, as after setDra.
        TDAnalyticsUtils.setClickDataInfo(this, BaseUtils.getQuickMap(
                "clickText", tvRadio.getText(),
                "type", animationSelected == 0 ? 2 : 1));
    }

    public void setSrc(int src) {
        img.setVisibility(VISIBLE);
        img.setImageResource(src);
        setAnimationPath(0, 0);
    }

    /**
     * Unlike setSrc, this also calls resetView, so the current checked state is applied to the new
     * drawable and the analytics tag is refreshed.
     */
    public void setDra(StateListDrawable d) {
        img.setVisibility(VISIBLE);
        img.setImageDrawable(d);
        setAnimationPath(0, 0);
        resetView();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        // Play the start animation once, as soon as the window has focus and a cover is set
        if (hasWindowFocus && coverBitmap != null && !hasShowStartAnim) {
            hasShowStartAnim = true;
            playAnim(true, null);
        }
    }

    /**
     * A null bitmap is ignored. The bitmap is kept for onWindowFocusChanged and playCoverEndAnim.
     * If the window already has focus the start animation plays now; otherwise it waits for focus.
     */
    public void playCoverStartAnim(Bitmap coverBitmap) {
        if (coverBitmap == null) {
            return;
        }
        this.coverBitmap = coverBitmap;
        ivCover.setImageBitmap(coverBitmap);
        if (hasWindowFocus) {
            hasShowStartAnim = true;
            playAnim(true, null);
        }
    }

    public void playCoverEndAnim(OnCompleteListener listener) {
        // With no stored cover there is nothing to reverse, so the listener is told at once.
        // Otherwise the bitmap is cleared after the reverse starts, so a second call completes
        // immediately.
        if (coverBitmap == null) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        playAnim(false, listener);
        coverBitmap = null;
    }

    private void playAnim(boolean isStart, OnCompleteListener listener) {
        // isStart picks the direction. On start, the content goes from full opacity and size to 0
        // while the cover goes from 0 to 1; the end run swaps both ranges.
        ObjectAnimator transAlphaAnimator = ObjectAnimator.ofFloat(llContent, "alpha", isStart ? 1f : 0f, isStart ? 0f : 1f);
        ObjectAnimator transScaleXAnimator = ObjectAnimator.ofFloat(llContent, "scaleX", isStart ? 1f : 0f, isStart ? 0f : 1f);
        ObjectAnimator transScaleYAnimator = ObjectAnimator.ofFloat(llContent, "scaleY", isStart ? 1f : 0f, isStart ? 0f : 1f);

        ObjectAnimator coverAlphaAnimator = ObjectAnimator.ofFloat(ivCover, "alpha", isStart ? 0f : 1f, isStart ? 1f : 0f);
        ObjectAnimator coverScaleXAnimator = ObjectAnimator.ofFloat(ivCover, "scaleX", isStart ? 0f : 1f, isStart ? 1f : 0f);
        ObjectAnimator coverScaleYAnimator = ObjectAnimator.ofFloat(ivCover, "scaleY", isStart ? 0f : 1f, isStart ? 1f : 0f);


        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        transAlphaAnimator.setDuration(200);
        transScaleXAnimator.setDuration(200);
        transScaleYAnimator.setDuration(200);
        coverAlphaAnimator.setDuration(200);
        coverScaleXAnimator.setDuration(200);
        coverScaleYAnimator.setDuration(200);

        // Each animator lasts 200 ms and the second group is delayed by 100 ms, so the halves
        // overlap and the set takes about 300 ms before the listener fires. On start the content
        // shrinks first; on end the cover shrinks first.
        if (isStart) {
            set.play(transAlphaAnimator).with(transScaleXAnimator).with(transScaleYAnimator);
            set.play(coverAlphaAnimator).after(100).with(coverScaleXAnimator).with(coverScaleYAnimator);
        } else {
            set.play(coverAlphaAnimator).with(coverScaleXAnimator).with(coverScaleYAnimator);
            set.play(transAlphaAnimator).after(100).with(transScaleXAnimator).with(transScaleYAnimator);
        }

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        set.start();
    }
}
