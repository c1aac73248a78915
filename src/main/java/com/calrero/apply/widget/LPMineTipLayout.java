/*
 * FrameLayout that inflates layout_mine_tip into itself and gives callers setters for a main text,
 * a sub text, a right-hand text button and its image. Text setters skip null or empty input,
 * leaving the previous text shown. resetLayout picks margins based on whether the sub text is
 * empty. setNewStyle applies a fixed set of colors, bold type, padding and size to the right-hand
 * button. Every setter relies on initView having run in the constructor.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.apply.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.commtool.SizeUtils;

import java.util.HashMap;

public class LPMineTipLayout extends FrameLayout {

    private TextView mTipTextView;
    private TextView mTipRightTextView;
    private ImageView mTipRightImgView;
    private String mTipText;
    private String mTipRightText;
    private View mLPTipLayout;
    private Drawable mTipRightImg;
    private TextView mTipSubTextView;
    private View mClick;
    private boolean canShow;

    private HashMap<Object, Object> dataInfos = new HashMap<>();


    public LPMineTipLayout(Context context) {
        // Both shorter constructors chain down to the three-argument one with null attrs and style
        // 0.
        this(context, null);
    }

    public LPMineTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPMineTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();

    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
    }

    private void initView() {
        // With this as the root, inflate attaches the layout as a child and returns this frame, so
        // the lookups below search the inflated children.
        mLPTipLayout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_mine_tip, this);
        mTipTextView = (TextView) mLPTipLayout.findViewById(R.id.content_text);
        mTipRightTextView = (TextView) mLPTipLayout.findViewById(R.id.btn);
        mTipRightTextView.setTextSize(12);
        mTipRightImgView = (ImageView) mLPTipLayout.findViewById(R.id.btn_img);
        mTipSubTextView = (TextView) mLPTipLayout.findViewById(R.id.content_sub_text);
        mClick = mLPTipLayout.findViewById(R.id.click);
    }

    public void setTipText(final String tipText) {
        // The field keeps even an empty value, so getTipText may return text that was never shown.
        this.mTipText = tipText;
        if (!TextUtils.isEmpty(mTipText)) {
            mTipTextView.setText(mTipText);
        }
    }

    public String getTipText() {
        return mTipText;
    }

    /**
     * Not stored in a field; resetLayout reads the displayed sub text, so an empty call leaves the
     * old text counting as non-empty.
     */
    public void setSubTipText(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            mTipSubTextView.setText(tipText);
        }
    }

    public void setTipRightText(final String tipText) {
        this.mTipRightText = tipText;
        if (!TextUtils.isEmpty(mTipRightText)) {
            mTipRightTextView.setText(mTipRightText);
        }
    }


    /**
     * Unlike the text setters, null is not skipped and clears the image.
     */
    public void setTipRightImg(Drawable rightImg) {
        this.mTipRightImg = rightImg;
        mTipRightImgView.setImageDrawable(mTipRightImg);
    }


    public void setTipSubTextViewVisible(boolean shouldVisible) {
        mTipSubTextView.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
    }

    public void resetLayout() {
        if (TextUtils.isEmpty(mTipSubTextView.getText())) {
            setTipSubTextViewVisible(false);
            // Fresh wrap-content params replace the view's current ones, dropping any other values
            // they held.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = SizeUtils.dp2px(22);
            params.bottomMargin = SizeUtils.dp2px(22);
            mTipTextView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = SizeUtils.dp2px(14);
            mTipTextView.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = SizeUtils.dp2px(14);
            mTipSubTextView.setLayoutParams(params);
        }
    }

    public void setNewStyle() {
        mTipTextView.setTextColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.apply_color_1D1E1F));
        mTipSubTextView.setTextColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_666666));
        mTipRightTextView.setBackgroundResource(R.drawable.apply_bg_my_fragment_btn);
        mTipRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTipRightTextView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(5), SizeUtils.dp2px(12), SizeUtils.dp2px(4));
        // These change the existing params in place and take effect at the next layout pass.
        mTipRightTextView.getLayoutParams().height = SizeUtils.dp2px(26);
        mTipRightTextView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
    }

    public void setCanShow(boolean canShow){
        this.canShow = canShow;
    }

    public void setDataInfos(HashMap<Object,Object> dataInfos){
        this.dataInfos = dataInfos;
    }

}
