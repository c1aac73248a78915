/*
 * Inflates a tip row into itself and fills it from XML attributes: a left drawable, right button
 * text, a right button image, and a tipType that chooses which right-side view is shown.
 * Construction reads the attributes, then finds the views, then pushes the stored values into
 * them. The toSet helpers write into view fields, and those are only set once the layout is
 * inflated. Each public setter stores its value and applies it at once, so it works at any time
 * after construction.
 */
package com.calrero.base.widget.tiplayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;

import java.util.HashMap;

public class LPTipLayout extends LinearLayout {
    /**
     * Only setTipText assigns this, so it is null during construction and initData's toSetTipText
     * leaves the layout's text as it is.
     */
    private SpannableString mTipText;
    private Drawable mTipLeftImg;

    private TextView mTipTextView;
    private TextView mTipRightTextView;
    private ImageView mTipRightImgView;
    private String mTipRightText;
    private Drawable mTipRightImg;
    /**
     * Holds the tipType attribute, or -1 when it is absent.
     */
    private int type;
    private View mClick;
    private HashMap<Object, Object> dataInfos = new HashMap<>();

    public LPTipLayout(Context context) {
        this(context, null);
    }

    public LPTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * This order is required. initView reads type, which initAttrs sets, and initData dereferences
     * the view fields that initView finds. Running initData first would throw a
     * NullPointerException.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();
        initData();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // defStyle is the default style attribute and 0 is the default style resource. The
        // TypedArray is recycled once the values are read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.LPTipLayout, defStyle, 0);
        mTipRightText = a.getString(R.styleable.LPTipLayout_tipRightBtnText);
        mTipLeftImg = a.getDrawable(R.styleable.LPTipLayout_tipLeftDrawable);
        mTipRightImg = a.getDrawable(R.styleable.LPTipLayout_tipRightBtnImg);
        type = a.getInteger(R.styleable.LPTipLayout_tipType, -1);
        a.recycle();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children to this LinearLayout, and the
        // returned view is this, so the lookups below search those children.
        View view = inflater.inflate(R.layout.basemodule_layout_lp_tip, this);
        mTipTextView = view.findViewById(R.id.content_text);
        mTipRightTextView = view.findViewById(R.id.btn);
        mTipRightImgView = view.findViewById(R.id.btn_img);
        mClick = view.findViewById(R.id.click);
        // Only a non-negative tipType reaches toSetType here. The default -1 keeps the visibilities
        // from the inflated layout.
        if (type >= 0) {
            toSetType(type);
        }
    }

    private void initData() {
        toSetTipText();
        toSetTipLeftImg();
        toSetTipRightText();
        toSetTipRightImg();
    }

    /**
     * A null or empty value keeps the text the layout resource set, instead of clearing the
     * button.
     */
    private void toSetTipRightText() {
        if (!TextUtils.isEmpty(mTipRightText)) {
            mTipRightTextView.setText(mTipRightText);
        }
    }

    /**
     * A null drawable clears the image, unlike the text setter, which skips empty input.
     */
    private void toSetTipRightImg() {
        mTipRightImgView.setImageDrawable(mTipRightImg);
    }

    /**
     * LinkMovementMethod lets ClickableSpans inside the SpannableString react to taps. Empty text
     * leaves the earlier text in place.
     */
    private void toSetTipText() {
        if (!TextUtils.isEmpty(mTipText)) {
            mTipTextView.setText(mTipText);
            mTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The drawable is placed at its own size to the left of the tip text, and null removes it.
     */
    private void toSetTipLeftImg() {
        mTipTextView.setCompoundDrawablesWithIntrinsicBounds(mTipLeftImg, null, null, null);
    }

    public void setTipText(SpannableString tipText) {
        mTipText = tipText;
        toSetTipText();
    }

    /**
     * Returns "" rather than null when no tip text has been set.
     */
    public String getTipText() {
        return null != mTipText ? mTipText.toString() : "";
    }

    public void setTipRightText(String tipRightText) {
        mTipRightText = tipRightText;
        toSetTipRightText();
    }

    public void setTipRightImg(Drawable tipRightImg) {
        mTipRightImg = tipRightImg;
        toSetTipRightImg();
    }


    public void setTipLeftImg(Drawable tipLeftImg) {
        mTipLeftImg = tipLeftImg;
        toSetTipLeftImg();
    }

    /**
     * The listener goes on the view with id click, not on the right text or image view directly.
     */
    public void setRightClickListener(View.OnClickListener click) {
        mClick.setOnClickListener(click);
    }

    /**
     * 0 shows the right text and hides the right image, and 1 does the reverse. Both set the
     * text's right padding to 0. 2 hides both and copies the left padding to the right, so the
     * text is padded the same on both sides. Any other value changes nothing.
     */
    private void toSetType(int type) {
        switch (type) {
            case 0:
                mTipTextView.setVisibility(VISIBLE);
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), 0, mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(VISIBLE);
                mTipRightImgView.setVisibility(GONE);
                break;
            case 1:
                mTipTextView.setVisibility(VISIBLE);
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), 0, mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(GONE);
                mTipRightImgView.setVisibility(VISIBLE);
                break;
            case 2:
                mTipTextView.setVisibility(VISIBLE);
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), mTipTextView.getPaddingLeft(), mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(GONE);
                mTipRightImgView.setVisibility(GONE);
                break;
        }
    }

}
