/*
 * A title bar with three slots: left, centre and right. Each slot's child view is created only
 * when first needed and added to this FrameLayout. The left and right slots each hold either a
 * TextView or an ImageView, never both, so setting text removes the image and setting an image
 * removes the text. Colours, image ids and click listeners are kept in fields, so a view created
 * later still picks them up. XML attributes are read once in init, which the one-argument
 * constructor does not call.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;

public class RecruitTitle extends FrameLayout {

    private TextView mLeftText;
    private ImageView mLeftImage;
    private int mLeftTextColor;

    private TextView mCenterText;
    private int mCenterTextColor;

    private TextView mRightText;
    private ImageView mRightImage;
    private int mRightTextColor;
    private int mLeftImageResource;
    private int mRightImageResource;

    /**
     * Horizontal padding in pixels (18dp) for the side views. It is set only in init, so it stays
     * 0 when the one-argument constructor is used.
     */
    private int mDefaultPadding;
    /**
     * Click listeners are stored so that a side view created after setLeftClick or setRightClick
     * still gets its handler.
     */
    private OnClickListener mLeftClick;
    private OnClickListener mRightClick;

    public RecruitTitle(Context context) {
        super(context);
    }

    public RecruitTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RecruitTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Colours default to 0 and resource ids default to 0 when the attribute is absent.
     * mDefaultPadding must be set before any create call, because those calls read it.
     */
    private void init(AttributeSet attrs) {
        mDefaultPadding = SizeUtils.dp2px(18);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RecruitTitle);
        mLeftTextColor = ta.getColor(R.styleable.RecruitTitle_recruitLeftTextColor, 0);
        mLeftImageResource = ta.getResourceId(R.styleable.RecruitTitle_recruitLeftImage, 0);
        mCenterTextColor = ta.getColor(R.styleable.RecruitTitle_recruitCenterTextColor, 0);
        mRightTextColor = ta.getColor(R.styleable.RecruitTitle_recruitRightTextColor, 0);
        mRightImageResource = ta.getResourceId(R.styleable.RecruitTitle_recruitRightImage, 0);

        String tmpStr;
        //设置左按钮
        tmpStr = ta.getString(R.styleable.RecruitTitle_recruitLeftText);
        // Text wins over image: if both recruitLeftText and recruitLeftImage are given, only the
        // text view is created.
        if (tmpStr != null) {
            createLeftText();
            mLeftText.setText(tmpStr);
        } else if (mLeftImageResource > 0) {
            createLeftImage();
            mLeftImage.setImageResource(mLeftImageResource);
        }
        //设置中间按钮
        tmpStr = ta.getString(R.styleable.RecruitTitle_recruitCenterText);
        if (tmpStr != null) {
            createCenterText();
            mCenterText.setText(tmpStr);
        }

        //设置右按钮
        tmpStr = ta.getString(R.styleable.RecruitTitle_recruitRightText);
        if (tmpStr != null) {
            createRightText();
            mRightText.setText(tmpStr);
        } else if (mRightImageResource != 0) {
            createRightImage();
            mRightImage.setImageResource(mRightImageResource);
        }

        // The TypedArray is recycled only after the last attribute read, since it cannot be read
        // once recycled.
        ta.recycle();
    }

    private void createRightImage() {
        mRightImage = new ImageView(getContext());
        addView(mRightImage);
        // Wrap-content width and full height with RIGHT gravity pin the view to the right edge,
        // and the tap area spans the bar's height.
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.RIGHT;
        mRightImage.setLayoutParams(lp2);
        mRightImage.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
        if (mRightClick != null) mRightImage.setOnClickListener(mRightClick);
    }

    private void createRightText() {
        mRightText = new TextView(getContext());
        mRightText.setTextColor(mRightTextColor);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setTextSize(14f);
        addView(mRightText);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.RIGHT;
        mRightText.setLayoutParams(lp2);
        mRightText.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
        if (mRightClick != null) mRightText.setOnClickListener(mRightClick);
    }

    private void createCenterText() {
        mCenterText = new TextView(getContext());
        mCenterText.setTextColor(mCenterTextColor);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setTextSize(17.0f);
        mCenterText.setMaxLines(1);
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        addView(mCenterText);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.CENTER;
        // The 80dp margins on both sides keep the centred title clear of the side slots. Longer
        // titles are cut with an ending ellipsis by the single-line setting above.
        final int mBesideMargin = SizeUtils.dp2px(80);
        lp2.setMargins(mBesideMargin, 0, mBesideMargin, 0);
        mCenterText.setLayoutParams(lp2);
    }

    private void createLeftImage(){
        mLeftImage = new ImageView(getContext());
        addView(mLeftImage);
        // No gravity is set, so FrameLayout places the view at its default top-start position. The
        // full-height size makes that the left edge.
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLeftImage.setLayoutParams(lp2);
        mLeftImage.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
        if (mLeftClick != null) mLeftImage.setOnClickListener(mLeftClick);
    }

    private void createLeftText() {
        mLeftText = new TextView(getContext());
        mLeftText.setTextColor(mLeftTextColor);
        mLeftText.setGravity(Gravity.CENTER);
        mLeftText.setTextSize(14f);
        addView(mLeftText);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLeftText.setLayoutParams(lp2);
        mLeftText.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
        if (mLeftClick != null) mLeftText.setOnClickListener(mLeftClick);
    }

    /**
     * Any left image is removed first so the slot holds only text. An existing TextView is reused
     * rather than recreated.
     */
    public void setLeftText(CharSequence text) {
        if (mLeftImage != null) {
            removeView(mLeftImage);
            mLeftImage = null;
        }
        if (mLeftText == null) {
            createLeftText();
        }
        mLeftText.setText(text);
    }

    /**
     * The colour is stored even when no left text exists, so a TextView created later uses it.
     */
    public void setLeftTextColor(int color) {
        mLeftTextColor = color;
        if (mLeftText != null) {
            mLeftText.setTextColor(color);
        }
    }

    /**
     * This mirrors setLeftText: it drops any left text and reuses or creates the ImageView, then
     * shows the given resource.
     */
    public void setLeftImage(int redId) {
        mLeftImageResource = redId;
        if (mLeftText != null) {
            removeView(mLeftText);
            mLeftText = null;
        }
        if(mLeftImage==null) createLeftImage();
        mLeftImage.setImageResource(redId);
    }

    public void setCenterText(CharSequence text) {
        if (mCenterText == null) {
            createCenterText();
        }
        mCenterText.setText(text);
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        if (mCenterText != null) {
            mCenterText.setTextColor(color);
        }
    }

    public void setRightText(CharSequence text) {
        if (mRightImage != null) {
            removeView(mRightImage);
            mRightImage = null;
        }
        if (mRightText == null) {
            createRightText();
        }
        mRightText.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightTextColor = color;
        if (mRightText != null) {
            mRightText.setTextColor(color);
        }
    }

    public void setRightImage(int redId) {
        mRightImageResource = redId;
        if (mRightText != null) {
            removeView(mRightText);
            mRightText = null;
        }
        if(mRightImage==null) createRightImage();
        mRightImage.setImageResource(redId);
    }

    /**
     * The stored listener is cleared as well, so a later setLeftText or setLeftImage creates a
     * view with no click handler until setLeftClick is called again.
     */
    public void removeLeft() {
        mLeftClick = null;
        if (mLeftText != null) {
            removeView(mLeftText);
            mLeftText = null;
        }
        if (mLeftImage != null) {
            removeView(mLeftImage);
            mLeftImage = null;
        }
    }

    /**
     * Only the view is dropped. mCenterTextColor is kept for a title created later.
     */
    public void removeCenter() {
        if (mCenterText != null) {
            removeView(mCenterText);
            mCenterText = null;
        }
    }

    public void removeRight() {
        mRightClick = null;
        if (mRightText != null) {
            removeView(mRightText);
            mRightText = null;
        }
        if (mRightImage != null) {
            removeView(mRightImage);
            mRightImage = null;
        }
    }

    /**
     * The listener is applied to whichever left view exists and is kept for views created later.
     * Passing null clears it on both.
     */
    public void setLeftClick(OnClickListener clickListener) {
        mLeftClick = clickListener;
        if (mLeftText != null) mLeftText.setOnClickListener(clickListener);
        if (mLeftImage != null) mLeftImage.setOnClickListener(clickListener);
    }

    public void setRightClick(OnClickListener clickListener) {
        mRightClick = clickListener;
        if (mRightText != null) mRightText.setOnClickListener(clickListener);
        if (mRightImage != null) mRightImage.setOnClickListener(clickListener);
    }

    /**
     * Each getter returns null when its slot is empty or currently holds the other kind of view.
     */
    public TextView getLeftText() {
        return mLeftText;
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public ImageView getRightImage() {
        return mRightImage;
    }
}
