/*
 * One filter group in the chat filter panel: a title above a flow of chips, with one chip, tracked
 * in mCurrent, highlighted at a time. setData builds chips from name/code models and setJobData
 * builds them from job tag entries. Both methods put an "all" chip first and store each chip's
 * model as its view tag. Tapping a chip selects it, and tapping the selected chip again falls back
 * to "all". getCurrentTag hands the selected model to the caller. reset and setSelected move the
 * selection from code and treat child 0 as the "all" chip. Chips are only ever appended to the
 * flow.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.IMFiltrateTagsResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class IMFiltrateItemView extends LinearLayout {
    private TextView mTitle;
    /**
     * Chip paddings in pixels, computed in initView before any chip is created: 20dp left/right,
     * 9dp top/bottom.
     */
    private int mLRPadding;
    private int mTBPadding;
    private FlowLayout2 mFlowLayout;
    /**
     * The highlighted chip; it stays null until setData or setJobData runs, and every click
     * handler and reset reads it.
     */
    private TextView mCurrent;

    public IMFiltrateItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mLRPadding = SizeUtils.dp2px(20);
        mTBPadding = SizeUtils.dp2px(9);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.recruit_include_im_filtrate_item, this);
        mTitle = (TextView) findViewById(R.id.title);
        mFlowLayout = (FlowLayout2) findViewById(R.id.flow_layout);
    }

    public void setData(String title, List<NameCodeModel> items) {
        // The group title is stored as this view's own tag, separate from the per-chip tags that
        // hold models.
        setTag(title);
        // 添加标题
        mTitle.setText(title);
        // 添加全部
        final TextView allView = createNewTextView(new NameCodeModel("全部", "0"));

        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics hooks wrap each click, and an exception from AspectExecution is
                // swallowed so the selection still updates.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Tapping "all" always leaves "all" selected, even when it was already current.
                setUnSelectStyle(mCurrent);
                mCurrent = (TextView) v;
                setAllSelectStyle(mCurrent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A freshly built group starts with "all" selected.
        mCurrent = allView;
        setAllSelectStyle(allView);
        for (NameCodeModel item : items) {
            final TextView textView = createNewTextView(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Toggle rule: tapping the current chip deselects it and returns to "all";
                    // tapping another chip selects it. For example, tap A and A is selected; tap A
                    // again and "all" is selected.
                    setUnSelectStyle(mCurrent);
                    if (mCurrent == v) {
                        mCurrent = allView;
                        setAllSelectStyle(mCurrent);
                    } else {
                        mCurrent = (TextView) v;
                        setSelectStyle(mCurrent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private TextView createNewTextView(NameCodeModel item) {
        TextView textView = new TextView(getContext());
        textView.setPadding(mLRPadding, mTBPadding, mLRPadding, mTBPadding);
        // Every chip starts unselected; the caller restyles the "all" chip as selected afterwards.
        setUnSelectStyle(textView);
        textView.setText(item.name);
        textView.setTextSize(13);
        // The model kept as the tag is what getCurrentTag returns and what setSelected matches
        // against.
        textView.setTag(item);
        mFlowLayout.addView(textView);
        return textView;
    }

    /**
     * The "all" chip gets the same blue bold text as a selected chip but a background of its own.
     */
    private void setAllSelectStyle(TextView allView) {
        if (allView == null) return;
        allView.setTextColor(getResources().getColor(R.color.recruit_color_085DFF));
        allView.getPaint().setFakeBoldText(true);
        allView.setBackgroundResource(R.drawable.recruit_include_im_filtrate_item_all_select_bg);
    }

    private void setSelectStyle(TextView mCurrent) {
        if (mCurrent == null) return;
        mCurrent.setTextColor(getResources().getColor(R.color.recruit_color_085DFF));
        mCurrent.getPaint().setFakeBoldText(true);
        mCurrent.setBackgroundResource(R.drawable.recruit_include_im_filtrate_item_select_bg);
    }

    private void setUnSelectStyle(TextView mCurrent) {
        if (mCurrent == null) return;
        mCurrent.setTextColor(Color.parseColor("#333333"));
        mCurrent.getPaint().setFakeBoldText(false);
        mCurrent.setBackgroundResource(R.drawable.recruit_include_im_filtrate_item_unselect_bg);
    }

    public void setJobData(String title, List<IMFiltrateTagsResult.FilterTagDetailDto> items) {
        setTag(title);
        // 添加标题
        mTitle.setText(title);
        // 添加全部
        IMFiltrateTagsResult.FilterTagDetailDto all = new IMFiltrateTagsResult.FilterTagDetailDto();
        // Only jobName is set on the synthetic entry, so it has no region and its label is just
        // the name.
        all.jobName = "全部";

        final TextView allView = createNewJobTextView(all);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                setUnSelectStyle(mCurrent);
                mCurrent = (TextView) v;
                setAllSelectStyle(mCurrent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCurrent = allView;
        setAllSelectStyle(allView);
        for (IMFiltrateTagsResult.FilterTagDetailDto item : items) {
            final TextView textView = createNewJobTextView(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    setUnSelectStyle(mCurrent);
                    if (mCurrent == v) {
                        mCurrent = allView;
                        setAllSelectStyle(mCurrent);
                    } else {
                        mCurrent = (TextView) v;
                        setSelectStyle(mCurrent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private TextView createNewJobTextView(IMFiltrateTagsResult.FilterTagDetailDto item) {
        TextView textView = new TextView(getContext());
        // Single line with end ellipsis keeps a long job name from wrapping inside its chip.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setPadding(mLRPadding, mTBPadding, mLRPadding, mTBPadding);
        setUnSelectStyle(textView);
        // With a region the label reads job·region; otherwise it is the job name alone.
        if (!TextUtils.isEmpty(item.dqName)) {
            textView.setText(item.jobName + "·" + item.dqName);
        } else {
            textView.setText(item.jobName);
        }
        textView.setTag(item);
        // The sp unit is explicit here; setTextSize(13) in createNewTextView also uses sp, so both
        // kinds of chip match.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFlowLayout.addView(textView);
        return textView;
    }

    public Object getCurrentTag() {
        // Returns the selected chip's model, either a NameCodeModel or a FilterTagDetailDto,
        // including the synthetic "all" entry; mCurrent must first be set by setData or
        // setJobData, or this fails on null.
        return mCurrent.getTag();
    }

    public void reset() {
        setUnSelectStyle(mCurrent);
        // Child 0 is the "all" chip because both setData methods add it before any item.
        mCurrent = (TextView) mFlowLayout.getChildAt(0);
        setAllSelectStyle(mCurrent);
    }

    /**
     * A null code or "0" resets to "all". Otherwise name/code chips match on their code, and job
     * chips match on the value of jobId + jobKind. The first match wins, and with no match the
     * current selection stays.
     */
    public void setSelected(String code) {
        if (code == null) {
            reset();
            return;
        }
        if (code.equals("0")) {
            reset();
            return;
        }
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            View childAt = mFlowLayout.getChildAt(i);
            if (childAt.getTag() instanceof NameCodeModel) {
                if (code.equals(((NameCodeModel) childAt.getTag()).code)) {
                    // Selecting the chip that is already current changes nothing, but the match
                    // still ends the search.
                    if (mCurrent != childAt) {
                        setUnSelectStyle(mCurrent);
                        mCurrent = (TextView) childAt;
                        setSelectStyle(mCurrent);
                    }
                    return;
                }
            } else if (childAt.getTag() instanceof IMFiltrateTagsResult.FilterTagDetailDto) {
                IMFiltrateTagsResult.FilterTagDetailDto item = (IMFiltrateTagsResult.FilterTagDetailDto) childAt.getTag();
                if (code.equals(item.jobId + item.jobKind)) {
                    if (mCurrent != childAt) {
                        setUnSelectStyle(mCurrent);
                        mCurrent = (TextView) childAt;
                        setSelectStyle(mCurrent);
                    }
                    return;
                }
            }
        }
    }
}
