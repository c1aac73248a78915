/*
 * Selectable text item whose background and text color follow a selection flag that the view keeps
 * itself.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class RecruitSelectItemBaseView extends FrameLayout {
    private TextView tv_item_text;
    protected View mSelected;
    private boolean mItemSelected;

    public RecruitSelectItemBaseView(Context context) {
        this(context, null);
    }

    public RecruitSelectItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs once whichever constructor is used.
     */
    public RecruitSelectItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.recruit_include_recruit_select_level_item, this);
        tv_item_text = (TextView) findViewById(R.id.tv_item_text);

    }

    /**
     * Overrides View.setSelected without calling super, so isSelected() and the drawable states do
     * not change. The flag lives only in mItemSelected.
     */
    @Override
    public void setSelected(boolean selected) {
        mItemSelected = selected;
        if (selected) {
            tv_item_text.setBackgroundResource(R.drawable.select_bg);
            tv_item_text.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_item_text.setBackgroundResource(R.drawable.normal_bg);
            tv_item_text.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Returns the state last passed to setSelected.
     */
    public boolean getSelected() {
        return mItemSelected;
    }


    /**
     * A null argument leaves the previous text in place.
     */
    public void setText(String text) {
        if (text != null) {
            tv_item_text.setText(text);
        }
    }
}
