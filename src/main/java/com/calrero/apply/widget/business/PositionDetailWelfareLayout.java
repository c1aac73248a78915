/*
 * Shows a job's welfare list as a card of tag chips. setWelfareData decides whether the card is
 * visible and, if so, setWelfares clears the flow layout and adds one chip per non-null entry,
 * each built by getWelfareView with a fixed background and text color.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.R;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.util.ListUtils;
import com.ellaria.analytics.view.AutoTlogTextView;

import java.util.List;

public class PositionDetailWelfareLayout extends CardFrameLayout {

    private boolean hasShowUI;
    private FlowLayout2 fl_marks_welfare;
    private TextView tv_job_welfare;

    private FragmentActivity hostActivity;

    public PositionDetailWelfareLayout(@NonNull Context context) {
        this(context, null);
    }

    public PositionDetailWelfareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionDetailWelfareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initParam();
    }

    private void initParam() {

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.include_position_detail_welfare, this);
        fl_marks_welfare = inflate.findViewById(R.id.fl_marks_welfare);
        tv_job_welfare = inflate.findViewById(R.id.tv_job_welfare);
    }

    /**
     * A null or empty list hides the card; otherwise the card is shown and the chips are rebuilt.
     * A list holding only nulls leaves the card visible with the flow layout hidden.
     */
    public void setWelfareData(List<String> list) {
        if (ListUtils.isEmpty(list)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setWelfares(list);
        }
    }

    private void setWelfares(List<String> welfares) {
        // Removing the old chips first keeps repeated calls from stacking duplicates; the flow
        // stays hidden unless at least one chip is added.
        fl_marks_welfare.removeAllViews();
        fl_marks_welfare.setVisibility(GONE);
        if (!ListUtils.isEmpty(welfares)) {
            for (int i = 0; i < welfares.size(); i++) {
                String currentStr = welfares.get(i);
                if (currentStr != null) {
                    View marksView = getWelfareView(currentStr, i);
                    fl_marks_welfare.addView(marksView);
                }
            }
        }

        if (fl_marks_welfare.getChildCount() > 0) {
            fl_marks_welfare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 福利标签
     */
    private View getWelfareView(String text, int i) {
        // Inflated without attaching, so setWelfares adds it. Unlike the introduction tags, no
        // analytics data is attached; only the text differs between chips.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag_position_introduce, fl_marks_welfare, false);
        AutoTlogTextView textView = view.findViewById(R.id.tvContent);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_tag_welfare));
        textView.setTextColor(Color.parseColor( "#07132B"));
        textView.setText(text);
        return view;
    }

    public void onResume() {
        if (!hasShowUI) {

        }
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }
}
