/*
 * Builds a panel with three sort options and a close control, and passes each tap to the host
 * SearchResultActivity. The first option sends index 0, the second 1 and the third 2 through
 * onScreenSelect, and the close control calls the host's closeWindows. The host calls
 * setSelectData with the active index to mark that option. initUI must run before setSelectData,
 * because only initView fills the view fields. Every handler casts getActivity() to
 * SearchResultActivity, so this fragment works only inside that activity.
 */
package com.calrero.recruit.activity.search;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.SearchResultActivity;
import com.calrero.recruit.fragment.RecruitSelectConditionBase;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecruitSearchScreenFragment extends RecruitSelectConditionBase {
    private View mParent;
    private TextView tv_synthesize;
    private TextView tv_mate;
    private TextView tv_up_data_time;
    private View mAnimatorParent;


    /**
     * Returns null until initUI has run, since initView assigns this field.
     */
    public View getAnimatorParent() {
        return mAnimatorParent;
    }

    /**
     * Inflating with a null root drops the layout params of the layout's root. initView must run
     * next so that the click handlers and view fields exist.
     */
    public View initUI(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mParent = layoutInflater.inflate(R.layout.fragment_recruit_search_screen, null);
        initView();
        return mParent;
    }

    private void initView() {
        mAnimatorParent = mParent.findViewById(R.id.animator_parent);
        tv_synthesize = mParent.findViewById(R.id.tv_synthesize);
        tv_mate = mParent.findViewById(R.id.tv_mate);
        tv_up_data_time = mParent.findViewById(R.id.tv_up_data_time);
        View viewById = mParent.findViewById(R.id.close_this);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics hook is wrapped and its exceptions are swallowed, so a failure
                // there cannot stop the panel from closing.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                closeWinows();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_synthesize.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                comprehensiveSequencing();
            }
        });
        tv_mate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mdFromHighLow();
            }
        });
        tv_up_data_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uResumeTimeNearToFar();
            }
        });
    }

    /**
     * Index 2 matches the third option's position in setSelectData, as 1 and 0 do below.
     */
    private void uResumeTimeNearToFar() {
        ((SearchResultActivity) getActivity()).onScreenSelect(2);
    }

    private void mdFromHighLow() {
        ((SearchResultActivity) getActivity()).onScreenSelect(1);

    }

    private void comprehensiveSequencing() {
        ((SearchResultActivity) getActivity()).onScreenSelect(0);
    }

    private void closeWinows() {
        ((SearchResultActivity) getActivity()).closeWindows();
    }

    /**
     * Highlights one option and resets the other two. Positions 0, 1 and 2 map to the three
     * options in layout order. For example, position 1 gives tv_mate color #197DFF and a trailing
     * drawable, while the other two get #333333 and no drawable.
     */
    public void setSelectData(final int position) {
        // A single drawable instance is shared, which is possible because only one view holds it
        // at a time.
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.recruit_search_choose);
        // setCompoundDrawables uses the drawable's bounds exactly as given, so without this call
        // the icon would have empty bounds and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (position == 0) {
            tv_synthesize.setTextColor(Color.parseColor("#197DFF"));
            tv_synthesize.setCompoundDrawables(null, null, drawable, null);
            tv_mate.setTextColor(Color.parseColor("#333333"));
            tv_mate.setCompoundDrawables(null, null, null, null);
            tv_up_data_time.setTextColor(Color.parseColor("#333333"));
            tv_up_data_time.setCompoundDrawables(null, null, null, null);
        } else if (position == 1) {
            tv_mate.setTextColor(Color.parseColor("#197DFF"));
            tv_mate.setCompoundDrawables(null, null, drawable, null);
            tv_synthesize.setTextColor(Color.parseColor("#333333"));
            tv_synthesize.setCompoundDrawables(null, null, null, null);
            tv_up_data_time.setTextColor(Color.parseColor("#333333"));
            tv_up_data_time.setCompoundDrawables(null, null, null, null);
        } else if (position == 2) {
            tv_up_data_time.setTextColor(Color.parseColor("#197DFF"));
            tv_up_data_time.setCompoundDrawables(null, null, drawable, null);
            tv_mate.setTextColor(Color.parseColor("#333333"));
            tv_mate.setCompoundDrawables(null, null, null, null);
            tv_synthesize.setTextColor(Color.parseColor("#333333"));
            tv_synthesize.setCompoundDrawables(null, null, null, null);
        } else {
            // Any other position, for example -1, clears the highlight from all three options.
            tv_up_data_time.setTextColor(Color.parseColor("#333333"));
            tv_up_data_time.setCompoundDrawables(null, null, null, null);
            tv_mate.setTextColor(Color.parseColor("#333333"));
            tv_mate.setCompoundDrawables(null, null, null, null);
            tv_synthesize.setTextColor(Color.parseColor("#333333"));
            tv_synthesize.setCompoundDrawables(null, null, null, null);
        }

    }
}
