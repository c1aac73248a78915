/*
 * Base text view for badges. It reads the LPTenoBadge XML attributes into fields and draws its
 * background through a GradientDrawable whose fill, stroke and corners the setters change. The
 * fields keep the last values set from XML or code, with 0 meaning unset, and subclasses read them
 * when choosing defaults. After every measure pass it reapplies rounding when mRound is set.
 */
package com.ellaria.uicomponent.widget.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.calrero.commtool.SizeUtils;
import com.ellaria.analytics.view.AutoTlogTextView;
import com.ellaria.uicomponent.R;

public class LPTenoBadgeBase extends AutoTlogTextView {
    protected Context mContext;
    protected GradientDrawable mBackground;
    protected int mBackgroundColor = 0;
    protected int mTextColor = 0;
    protected float mTextSize = 0;
    protected int mStrokeWidth = 0;
    protected int mStrokeColor = 0;
    protected boolean mRound = false;
    /**
     * Eight values in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, the
     * order GradientDrawable.setCornerRadii takes.
     */
    protected float[] mRadii = new float[8];

    public LPTenoBadgeBase(Context context) {
        this(context, null);
    }

    public LPTenoBadgeBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoBadgeBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The drawable exists before initView and before any subclass constructor code runs, so
        // every setter can use it.
        mBackground = new GradientDrawable();
        setBackgroundDrawable(mBackground);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LPTenoBadge);

        mBackgroundColor = typedArray.getColor(R.styleable.LPTenoBadge_backgroundColor, 0);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.LPTenoBadge_strokeWidth, 0);
        mStrokeColor = typedArray.getColor(R.styleable.LPTenoBadge_strokeColor, 0);
        mTextColor = typedArray.getColor(R.styleable.LPTenoBadge_textColor, 0);
        // Stored as whole pixels; the subclass applies it with COMPLEX_UNIT_PX.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.LPTenoBadge_textSize, 0);
        mRound = typedArray.getBoolean(R.styleable.LPTenoBadge_isRound, false);

        // Radii are read as plain floats, not dimensions, and used as pixels. Each corner's value
        // fills both its x and y slot.
        mRadii[0] = typedArray.getFloat(R.styleable.LPTenoBadge_topLeftRadius, 0);
        mRadii[1] = typedArray.getFloat(R.styleable.LPTenoBadge_topLeftRadius, 0);
        mRadii[2] = typedArray.getFloat(R.styleable.LPTenoBadge_topRightRadius, 0);
        mRadii[3] = typedArray.getFloat(R.styleable.LPTenoBadge_topRightRadius, 0);
        mRadii[4] = typedArray.getFloat(R.styleable.LPTenoBadge_bottomRightRadius, 0);
        mRadii[5] = typedArray.getFloat(R.styleable.LPTenoBadge_bottomRightRadius, 0);
        mRadii[6] = typedArray.getFloat(R.styleable.LPTenoBadge_bottomLeftRadius, 0);
        mRadii[7] = typedArray.getFloat(R.styleable.LPTenoBadge_bottomLeftRadius, 0);

        typedArray.recycle();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View.setBackgroundColor so the color fills the shape drawable instead of
        // replacing the background, which keeps the stroke and corners.
        mBackgroundColor = color;
        mBackground.setColor(mBackgroundColor);
    }

    public void setStroke(int color, int width) {
        mStrokeColor = color;
        mStrokeWidth = width;
        // A dash width and gap of 0 give a solid line.
        mBackground.setStroke(mStrokeWidth, mStrokeColor, 0, 0);
    }

    public void setTextSizeDp(float sizeDp) {
        // Stored as well as applied, so a later setStyle uses this size instead of the default.
        mTextSize = SizeUtils.dp2px(sizeDp);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    public void setTextSizeSp(float sizeSp) {
        mTextSize = SizeUtils.sp2px(sizeSp);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    }

    public void setColor(int color) {
        mTextColor = color;
        setTextColor(mTextColor);

    }

    public int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public int getSize(int sizeId) {
        return getContext().getResources().getDimensionPixelSize(sizeId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounding needs the measured height, so it is redone after each measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setRound();
    }

    public void setRadius(float[] radii) {
        mBackground.setCornerRadii(radii);
    }

    public void setRadius(float radius) {
        mBackground.setCornerRadius(radius);
    }

    public void setRadius() {
        mBackground.setCornerRadii(mRadii);
    }


    public void setRound() {
        // The radius is half the measured height but at least badge_height, and it is applied only
        // when mRound is set. For example, a badge 40px high gets 20px, while with badge_height
        // 16px a badge 20px high gets 16px rather than 10px.
        float realWidth = getMeasuredHeight() / 2.0F;
        if (mRound) {
            realWidth = realWidth < getContext().getResources().getDimensionPixelSize(R.dimen.badge_height) ? getContext().getResources().getDimensionPixelSize(R.dimen.badge_height) : realWidth;
            setRadius(realWidth);
        }
    }
}
