/*
 * Renders one settings row inflated from a layout, with a title, an optional title image and an
 * optional divider. The row has two modes: setInfo shows info text with an arrow, and setCB shows
 * a toggle image whose selected state acts as its checked value. The constructor reads the divider
 * flag and title from attributes, then finds the child views, then applies those values. That
 * order is needed because initData uses the views that init finds.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;

public class PrivacyItemLayout extends FrameLayout {
    private TextView title;
    private TextView info;
    private ImageView arrow;


    private ImageView cb;
    private View line;
    private ImageView mTitleImg;

    private boolean showLine;

    private String titleText;

    public PrivacyItemLayout(Context context) {
        this(context,null);
    }

    public PrivacyItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PrivacyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The divider is shown by default when privacShowLine is not set.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PrivacyItemStyles,defStyleAttr,0);
        showLine = ta.getBoolean(R.styleable.PrivacyItemStyles_privacShowLine,true);
        titleText = ta.getString(R.styleable.PrivacyItemStyles_titleText);
        ta.recycle();
        // init must run before initData, since initData writes to line and title.
        init();
        initData();
    }

    private void init(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_privacy_item,this);
        title = root.findViewById(R.id.title);
        info = root.findViewById(R.id.info);
        arrow = root.findViewById(R.id.arrow);
        cb = root.findViewById(R.id.cb);
        line = root.findViewById(R.id.line);
        mTitleImg = root.findViewById(R.id.title_img);
    }

    private void initData(){
        line.setVisibility(showLine ? VISIBLE : GONE);
        title.setText(titleText);
    }

    public void setInfo(String str){
        info.setText(str);
        // The info mode hides the toggle, so the row shows either text with an arrow or the
        // toggle, never both.
        cb.setVisibility(GONE);
        info.setVisibility(VISIBLE);
        arrow.setVisibility(VISIBLE);
    }

    public void setCB(boolean check){
        // The checked value is kept as the image's selected state, and getCBSelected reads it
        // back.
        cb.setSelected(check);
        cb.setVisibility(VISIBLE);
        info.setVisibility(GONE);
        arrow.setVisibility(GONE);
    }

    public void setTitleImageResource(int resId) {
        // A resId of 0 changes nothing. It does not hide an image that is already shown.
        if(resId != 0){
            mTitleImg.setVisibility(View.VISIBLE);
            mTitleImg.setImageResource(resId);
        }
    }

    public boolean getCBSelected() {
        return cb.isSelected();
    }


    public View getCB(){
        return cb;
    }
}
