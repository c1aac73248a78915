/*
 * Vertical row for single-choice lists. A selected row shows its check mark in the selected text
 * color, and an unselected row hides the mark and uses the normal color. Colors, text size, text
 * and initial selection come from XML attributes, and setContent can be called again to redraw the
 * row.
 */
package com.calrero.base.widget.choice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

public class SingleChoiceView extends BaseLinearLayout {

    private TextView tvContent;
    private ImageView ivCheckMark;
    private View dividerLine;

    private int textSize;
    private int normalColor;
    private int selectedColor;

    public SingleChoiceView(Context context) {
        this(context, null);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_single_choice;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        tvContent = findViewById(R.id.tvContent);
        ivCheckMark = findViewById(R.id.ivCheckMark);
        dividerLine = findViewById(R.id.dividerLine);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SingleChoiceView, defStyleAttr, 0);

        String content = attributes.getString(R.styleable.SingleChoiceView_contentText);
        // These fallback values are fully opaque ARGB colors, used when the attributes are absent.
        normalColor = attributes.getColor(R.styleable.SingleChoiceView_contentNormalColor, 0xff333333);
        selectedColor = attributes.getColor(R.styleable.SingleChoiceView_contentSelectedColor, 0xffff6644);
        textSize = attributes.getDimensionPixelSize(R.styleable.SingleChoiceView_contentTextSize, dp2px(15f));
        // Defaults to false, so the row starts unselected and in the normal color.
        boolean isSelect = attributes.getBoolean(R.styleable.SingleChoiceView_isSelected, false);

        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setContent(content, isSelect);
        attributes.recycle();
    }

    /**
     * setContent is the only method that reads the selected color, so a new value shows at the
     * next setContent call.
     */
    public void setSelectedColor(int color){
        this.selectedColor = color;
    }

    public void setNormalColor(int color){
        this.normalColor = color;
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    /**
     * INVISIBLE keeps the divider's space in the layout, so the row height does not change,
     * whereas GONE on the check mark frees its space.
     */
    public void hideDividerLine(){
        dividerLine.setVisibility(View.INVISIBLE);
    }

    public void showDividerLine(){
        dividerLine.setVisibility(View.VISIBLE);
    }

    public void hideCheckMark(){ivCheckMark.setVisibility(View.GONE);}

    /**
     * Colors are read at call time. After setSelectedColor or setNormalColor, call this again with
     * the same text to repaint the row.
     */
    public void setContent(CharSequence content, boolean isSelected){
        if(isSelected){
            ivCheckMark.setVisibility(VISIBLE);
            tvContent.setTextColor(selectedColor);
        }else{
            ivCheckMark.setVisibility(GONE);
            tvContent.setTextColor(normalColor);
        }
        tvContent.setText(content);
    }

}
