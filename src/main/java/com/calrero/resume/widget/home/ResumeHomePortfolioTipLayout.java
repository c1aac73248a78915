/*
 * Shows a tip bar with main text, optional sub text and a right-side button text or image,
 * inflated into this FrameLayout as soon as it is constructed. Callers configure it afterwards
 * through the setters; the text setters ignore null or empty input, so the previously shown text
 * stays.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.resume.R;

public class ResumeHomePortfolioTipLayout extends FrameLayout {

    private TextView mTipTextView;
    private TextView mTipRightTextView;
    private ImageView mTipRightImgView;
    private TextView mTipSubTextView;
    private View mClick;

    // tipText
    private String mTipText;
    private String mTipRightText;
    private Drawable mTipRightImg;

    private View mLPTipLayout;

    public ResumeHomePortfolioTipLayout(Context context) {
        this(context, null);
    }

    public ResumeHomePortfolioTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomePortfolioTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // lookups through mLPTipLayout search the whole frame.
        mLPTipLayout = inflater.inflate(R.layout.resume_layout_portfolio_tip, this);
        mTipTextView = mLPTipLayout.findViewById(R.id.content_text);
        mTipRightTextView = mLPTipLayout.findViewById(R.id.btn);
        // The float overload of setTextSize takes the size in sp.
        mTipRightTextView.setTextSize(12f);
        mTipRightTextView.setBackgroundResource(R.drawable.resume_bg_sync_btn);
        mTipRightImgView = mLPTipLayout.findViewById(R.id.btn_img);
        mTipSubTextView = mLPTipLayout.findViewById(R.id.content_sub_text);
        mClick = mLPTipLayout.findViewById(R.id.click);
    }


    private void initAttrs(AttributeSet attrs, int defStyleAttr) {

    }

    public void setTipText(String text) {
        mTipText = text;
        // Empty text is still stored in the field but not shown, so the view keeps its previous
        // text.
        if(!TextUtils.isEmpty(mTipText)){
            mTipTextView.setText(mTipText);
        }
    }

    public void setSubTipText(String tipSubText) {
        if(!TextUtils.isEmpty(tipSubText)){
            mTipSubTextView.setText(tipSubText);
        }
    }

    public void setTipRightText(String text) {
        mTipRightText = text;
        if(!TextUtils.isEmpty(mTipRightText)){
            mTipRightTextView.setText(mTipRightText);
        }
    }

    public void setTipRightImg(Drawable src) {
        mTipRightImg = src;
        // Unlike the text setters, a null drawable is applied as well and clears the image.
        mTipRightImgView.setImageDrawable(mTipRightImg);
    }

    public void setTipSubTextViewVisible(boolean isVisible){
        // GONE makes the sub text give up its space in the layout, not just disappear.
        mTipSubTextView.setVisibility(isVisible? View.VISIBLE:View.GONE);
    }
}
