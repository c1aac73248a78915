/*
 * Row with a text and an icon. It takes its text, its text size in pixels and an open flag from
 * XML attributes and draws them through setContent.
 */
package com.calrero.base.widget.choice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

public class ToggleView extends BaseLinearLayout {

    private TextView tvContent;
    private ImageView ivCheckMark;
    private View dividerLine;
    private int textSize;

    /**
     * Only constructors that take an attribute set exist, so code that builds this view must pass
     * an AttributeSet, which may be null.
     */
    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_toggle;
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.tvContent);
        ivCheckMark = findViewById(R.id.ivCheckMark);
        dividerLine = findViewById(R.id.dividerLine);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleView, defStyleAttr, 0);

        String content = attributes.getString(R.styleable.ToggleView_contentText);
        // Defaults to 15 dp converted to pixels and is applied with the pixel unit, so a dimension
        // given in XML is not scaled a second time.
        textSize = attributes.getDimensionPixelSize(R.styleable.ToggleView_contentTextSize, dp2px(15f));
        // A missing isOpen attribute reads as false.
        boolean isOpen = attributes.getBoolean(R.styleable.ToggleView_isOpen, false);

        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setContent(content, isOpen);
        attributes.recycle();
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    public void setContent(CharSequence content, boolean isOpen){
        tvContent.setText(content);
        if(isOpen){
            ivCheckMark.setImageResource(R.drawable.basemodule_icon_close);
        }else {
            ivCheckMark.setImageResource(R.drawable.basemodule_icon_close);
        }
    }

}
