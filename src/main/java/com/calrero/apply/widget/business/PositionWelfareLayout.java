/*
 * Shows welfare names as tag buttons wrapped in a flow layout, hiding itself when the list is
 * empty per ListUtils.isEmpty.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.apply.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.List;

public class PositionWelfareLayout extends FrameLayout {

    private View mView;
    private FlowLayout2 mTags;

    public PositionWelfareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionWelfareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the child gets FrameLayout default params
        // rather than its root's layout_ attributes.
        mView = View.inflate(getContext(), R.layout.include_psoition_welfare, null);
        mTags = mView.findViewById(R.id.welfare_tags);
        addView(mView);
    }

    public void setData(List<String> names) {
        if (ListUtils.isEmpty(names)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clearing first makes each setData replace the tags instead of appending to them.
        mTags.removeAllViews();
        for (String name : names) {
            View tag = View.inflate(getContext(), R.layout.include_welfare_tag_item, null);
            CustomButton tv = tag.findViewById(R.id.tag_name);
            tv.setText(name);
            mTags.addView(tag);
        }

    }


}
