/*
 * A warning tip bar that inflates its layout into itself, reads the tip text, right-button text,
 * right icon and a tipType from XML attributes, then pushes them onto the child views.
 * Construction order matters: attributes are read first because initView applies type, and the
 * child views must exist before initData writes the stored values onto them. The public setters
 * update the stored field and then re-apply it to the matching child view, so they may be called
 * at any time after construction.
 */
package com.calrero.widget.tiplayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.widget.R;
import com.ellaria.analytics.view.AutoTlogLinearLayout;

/**
 * 警告提示的view
 * 根据type(入参)决定是否内嵌按钮，按钮本身的text及对应的监听器均在调用层处理
 */
public class LPTipLayout extends AutoTlogLinearLayout {

    /** 布局根view */
    private View mLPTipLayout;

    /** 警告提示文字 */
    private TextView mTipTextView;
    /**
     * Stored so that setTipText and initData share one path into the view.
     */
    private CharSequence mTipText;
    /** 右侧快捷按钮文字 */
    private TextView mTipRightTextView;
    /**
     * Null or empty values are never written to the view, so the text from the inflated layout
     * stays.
     */
    private String mTipRightText;
    /** 右侧快捷按钮的icon */
    private Drawable mTipRightImg;
    private ImageView mTipRightImgView;
    /**
     * Only 0, 1 and 2 change the layout.
     */
    private int type;

    /**
     * Click target for the right side; it is a separate view from the button text and icon.
     */
    private View mClick;

    public LPTipLayout(Context context) {
        this(context, null);
    }

    public LPTipLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LPTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor, so every field below is set before the view is first used.
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = getContext().getTheme();
        TypedArray typeArray = theme.obtainStyledAttributes(attrs, R.styleable.LPTipLayout, defStyleAttr, 0);
        mTipText = typeArray.getString(R.styleable.LPTipLayout_tipText);
        mTipRightText = typeArray.getString(R.styleable.LPTipLayout_tipRightBtnText);
        mTipRightImg = typeArray.getDrawable(R.styleable.LPTipLayout_tipRightBtnImg);
        // -1 marks an absent tipType. initView applies only non-negative values, so -1 leaves
        // the inflated layout's visibilities as they are.
        type = typeArray.getInteger(R.styleable.LPTipLayout_tipType, -1);
        typeArray.recycle();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root and no attachToRoot flag, inflate attaches the children to this view and
        // returns this view, so the lookups below search this layout.
        mLPTipLayout = mInflater.inflate(R.layout.layout_lp_tip, this);
        mTipTextView = (TextView) mLPTipLayout.findViewById(R.id.content_text);
        mTipRightTextView = (TextView) mLPTipLayout.findViewById(R.id.btn);
        mTipRightImgView = (ImageView) mLPTipLayout.findViewById(R.id.btn_img);
        mClick = mLPTipLayout.findViewById(R.id.click);
        if(type >= 0){
            toSetType(type);
        }

    }

    private void initData() {
        toSetTipText();
        toSetTipRightText();
        toSetTipRightImg();
    }

    /**
     * 右侧按钮的文字
     */
    private void toSetTipRightText() {
        // Passing null or "" does not clear the button text; the previous text stays on screen.
        if(!TextUtils.isEmpty(mTipRightText)){
            mTipRightTextView.setText(mTipRightText);
        }
    }

    private void toSetTipRightImg() {
        // Unlike the text setters, a null drawable is applied and clears the icon.
        mTipRightImgView.setImageDrawable(mTipRightImg);
    }

    /**
     * 警告的文字
     */
    private void toSetTipText() {
        if(!TextUtils.isEmpty(mTipText)){
            mTipTextView.setText(mTipText);
        }
    }

    public void setTipText(CharSequence tipText) {
        mTipText = tipText;
        toSetTipText();
    }

    public void setTipRightText(String tipRightText) {
        mTipRightText = tipRightText;
        toSetTipRightText();
    }

    public void setTipRightImg(Drawable tipRightImg) {
        mTipRightImg = tipRightImg;
        toSetTipRightImg();
    }

    public void setRightClickListener(OnClickListener listener){
        // The listener goes on the click view, not on the button text or icon.
        mClick.setOnClickListener(listener);
    }

    private void toSetType(int iType){

        switch (iType) {
            case 0:
                mTipTextView.setVisibility(View.VISIBLE);
                // The right padding is 0 so the tip text sits right up against the button text
                // shown beside it.
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), 0, mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(View.VISIBLE);
                mTipRightImgView.setVisibility(View.GONE);
                break;
            case 1:
                mTipTextView.setVisibility(View.VISIBLE);
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), 0, mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(View.GONE);
                mTipRightImgView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTipTextView.setVisibility(View.VISIBLE);
                // With nothing on the right, the right padding mirrors the left; for example, a
                // left padding of 12 also gives a right padding of 12.
                mTipTextView.setPadding(mTipTextView.getPaddingLeft(), mTipTextView.getPaddingTop(), mTipTextView.getPaddingLeft(), mTipTextView.getPaddingBottom());
                mTipRightTextView.setVisibility(View.GONE);
                mTipRightImgView.setVisibility(View.GONE);
                break;
            default:
                // Any other value leaves the visibilities from the layout unchanged.
                break;
        }
    }

}
