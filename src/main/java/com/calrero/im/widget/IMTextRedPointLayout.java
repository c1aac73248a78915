/*
 * Displays a title with a red-point view beside it, where selection animates the title between two
 * pixel sizes and toggles fake bold. initAttr reads the title, the starting selection state, and
 * the sizes and colours, then calls setStyle. setStyle records the state and runs a 200 ms
 * animation. A new call cancels any animation still running, so only the latest state drives the
 * text size.
 */
package com.calrero.im.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.base.widget.xid.TDXIDRedPoint;
import com.calrero.im.R;

/**
 * 带小红点的文字,文字选中时，变大变粗
 */
public class IMTextRedPointLayout extends BaseLinearLayout {
    private TextView tvText;
    private TDXIDRedPoint flRedPoint;
    /**
     * 是否选中
     */
    private boolean isSelected;
    /**
     * 非选中状态,文字大小
     */
    private int titleNormalSize;
    /**
     * 选中状态,文字大小
     */
    private int titleSelectedSize;
    private int titleNormalColor;
    private int titleSelectedColor;
    private ValueAnimator animator;

    /**
     * Only XML-inflation constructors exist, so the view must be created with an AttributeSet.
     */
    public IMTextRedPointLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IMTextRedPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_text_with_red_point;
    }

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        tvText = (TextView) findViewById(R.id.tvText);
        flRedPoint = (TDXIDRedPoint) findViewById(R.id.flRedPoint);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IMTextRedPointLayout, defStyleAttr, 0);
        String title = ta.getString(R.styleable.IMTextRedPointLayout_im_title);
        isSelected = ta.getBoolean(R.styleable.IMTextRedPointLayout_im_titleSelected, false);
        //非选中状态，文字大小
        titleNormalSize = ta.getDimensionPixelSize(R.styleable.IMTextRedPointLayout_im_titleNormalSize, dp2px(16));
        //选中状态，文字大小
        titleSelectedSize = ta.getDimensionPixelSize(R.styleable.IMTextRedPointLayout_im_titleSelectedSize, dp2px(20));
        titleNormalColor = ta.getColor(R.styleable.IMTextRedPointLayout_im_titleNormalColor, Color.parseColor("#07132B"));
        titleSelectedColor = ta.getColor(R.styleable.IMTextRedPointLayout_im_titleSelectedColor, Color.parseColor("#07132B"));

        // Even the initial state goes through setStyle, so the text animates into its starting
        // size when inflated.
        setTitle(title).setStyle(isSelected);
        ta.recycle();
    }

    public IMTextRedPointLayout setTitle(CharSequence title) {
        tvText.setText(title);
        return this;
    }

    public void setStyle(boolean isSelected) {
        this.isSelected = isSelected;
        playAnim(isSelected);
    }

    /**
     * 播放变大变粗的动画
     */
    private void playAnim(final boolean isSelected) {
        // Cancelling first stops two animators from writing the text size at once when the
        // selection flips quickly.
        if (animator != null) {
            animator.cancel();
        }
        if (isSelected) {
            // setTextSize below reads these as px: the normal and selected sizes from initAttr.
            animator = ValueAnimator.ofFloat(titleNormalSize, titleSelectedSize);
        } else {
            animator = ValueAnimator.ofFloat(titleSelectedSize, titleNormalSize);
        }
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // Values are checked as Float because the animator is built with ofFloat.
                if (value instanceof Float) {
                    float animValue = (float) value;
                    // 仅在字号处于非选中字号一端时切换粗体
                    if (titleSelectedSize-animValue >=titleSelectedSize-titleNormalSize){
                        // This reads the field through the outer instance, because the final
                        // parameter isSelected shadows it.
                        tvText.getPaint().setFakeBoldText(IMTextRedPointLayout.this.isSelected);
                    }
                    tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, animValue);
                }
            }
        });
        animator.start();
    }

    /**
     * Overrides View.isSelected() to return this class's own flag, set by setStyle.
     */
    public boolean isSelected(){
        return isSelected;
    }
}
