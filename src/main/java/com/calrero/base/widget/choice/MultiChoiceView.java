/*
 * Row with a text and a check-mark image showing one of three states, set from XML attributes at
 * construction or later through setContent.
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

public class MultiChoiceView extends BaseLinearLayout {

    private TextView tvContent;
    private ImageView ivCheckMark;
    private View dividerLine;
    private int textSize;

    /**
     * Only constructors that take an attribute set exist, so code that builds this view must pass
     * an AttributeSet, which may be null.
     */
    public MultiChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_multi_choice;
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.tvContent);
        ivCheckMark = findViewById(R.id.ivCheckMark);
        dividerLine = findViewById(R.id.dividerLine);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MultiChoiceView, defStyleAttr, 0);

        String content = attributes.getString(R.styleable.MultiChoiceView_contentText);
        // Defaults to 15 dp converted to pixels and is applied with the pixel unit, so a dimension
        // given in XML is not scaled a second time.
        textSize = attributes.getDimensionPixelSize(R.styleable.MultiChoiceView_contentTextSize, dp2px(15f));
        // A missing viewStatus attribute gives 2, the unchecked state.
        int viewStatus = attributes.getInt(R.styleable.MultiChoiceView_viewStatus, 2);

        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setContent(content, viewStatus);
        attributes.recycle();
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    // viewStatus: 1 unable, 2 unchecked, 3 checked
    public void setContent(CharSequence content, int viewStatus){
        tvContent.setText(content);
        // A status outside 1 to 3 changes only the text and leaves the previous check-mark image
        // in place.
        switch (viewStatus){
            case 1:
                ivCheckMark.setImageResource(R.drawable.single_unable);
                break;
            case 2:
                ivCheckMark.setImageResource(R.drawable.single_unchecked);
                break;
            case 3:
                ivCheckMark.setImageResource(R.drawable.single_checked);
                break;
        }
    }

}
