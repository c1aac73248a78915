/*
 * Shows a job's duty text in a card, with two optional blocks of extra details and a row of tag
 * chips, and lets a long press copy the text. The CJobBean overload builds the extra-detail
 * strings, then posts a check that runs after layout. When the duty lines plus the extra lines
 * come to more than ten, the duty text is cut to ten lines and a tap on the card expands it and
 * reveals the details; otherwise the details appear at once. Tags are rebuilt from the job's
 * labels, each carrying analytics data drawn from the stored job and the two ids, and every
 * rebuild posts a guide event. The ConnectionJobDetailDto overload shows only description text.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.bean.PositionTagBean;
import com.calrero.apply.net.param.PositionTagParam;
import com.calrero.apply.net.result.PersonalJobResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.LPUtilities;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.view.AutoTlogTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionDetailIntroductionLayout extends CardFrameLayout {

    private TextView mOther;
    private TextView mDetail;
    private TextView mOtherRequired;
    private View mShowMore;
    private View mOtherTitle;
    private View mOtherRequiredTitle;

    private FlowLayout2 mMarksFl;

    /**
     * Set to true by either setData overload once it has content to show; onResume tests it.
     */
    private boolean hasShowUI;

    private FragmentActivity hostActivity;
    /**
     * Rebuilt from the job id and kind on every CJobBean setData call, before the duty check, so
     * it follows the latest job even when only tags are shown.
     */
    private PositionTagParam positionTagParam;
    /**
     * Latest job passed to setData; setTagAutoTlogDataInfo reads its id and kind, and tags are
     * only built after this field is assigned.
     */
    private CJobBean data;

    /**
     * Both ids are stored by setData and copied into every tag's analytics map.
     */
    private String head_id;
    private String ck_id;

    public PositionDetailIntroductionLayout(@NonNull Context context) {
        this(context, null);
    }

    public PositionDetailIntroductionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionDetailIntroductionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initParam();
    }

    private void initParam() {

    }

    /**
     * Inflates the card content into this view and caches the child views; the constructor runs
     * this before any setData call can reach the cached fields.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.include_position_detail_inteoduction, this);
        mDetail = inflate.findViewById(R.id.tv_job_introduce);
        mOther = inflate.findViewById(R.id.other);
        mOtherTitle = inflate.findViewById(R.id.other_title);
        mShowMore = inflate.findViewById(R.id.show_more);
        mOtherRequired = inflate.findViewById(R.id.other_required);
        mOtherRequiredTitle = inflate.findViewById(R.id.other_required_title);
        mMarksFl = inflate.findViewById(R.id.fl_marks);
    }

    /**
     * A null job hides the whole card. The stored fields and hasShowUI are set before the duty
     * check, so a job with no duty text still refreshes the tags and their analytics data.
     */
    public void setData(CJobBean data, String head_id, String ck_id) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        this.head_id = head_id;
        this.ck_id = ck_id;
        this.data = data;
        hasShowUI = true;
        positionTagParam = new PositionTagParam(data.jobId, data.jobKind);
        // With empty duty text only the tag chips are refreshed; visibility, the duty text and the
        // detail blocks are left as they were, and no click or long-press listener is set.
        if (TextUtils.isEmpty(data.jobDuty)) {
            setMarks(data.labels);
            return;
        }
        setVisibility(VISIBLE);
        mDetail.setText(data.jobDuty);
        // Final so the posted Runnable and the expand click can both read it; the trailing newline
        // is deleted later, when the text is shown.
        final StringBuilder otherInfo = new StringBuilder();
        // Counts one line per non-empty field in both blocks; for example age and department set
        // plus one benefit field gives 3.
        int lineCount = 0;
        {
            if (!TextUtils.isEmpty(data.requireAge)) {
                otherInfo.append("年龄要求：")
                        .append(data.requireAge)
                        .append("\n");
                lineCount++;
            }
            if (!TextUtils.isEmpty(data.requireLanguage)) {
                otherInfo.append("语言要求：")
                        .append(data.requireLanguage)
                        .append("\n");
                lineCount++;
            }
            if (!TextUtils.isEmpty(data.requireMajor)) {
                otherInfo.append("专业要求：")
                        .append(data.requireMajor)
                        .append("\n");
                lineCount++;
            }
            if (!TextUtils.isEmpty(data.department)) {
                otherInfo.append("所属部门：")
                        .append(data.department)
                        .append("\n");
                lineCount++;
            }
            if (!TextUtils.isEmpty(data.reportObj)) {
                otherInfo.append("汇报对象职位：")
                        .append(data.reportObj)
                        .append("\n");
                lineCount++;
            }
            if (!TextUtils.isEmpty(data.subordinate)) {
                otherInfo.append("下属人数：")
                        .append(data.subordinate)
                        .append("\n");
                lineCount++;
            }
        }
        final StringBuilder otherRequiredInfo = new StringBuilder();

        // The benefit block is filled only when jobKind equals the string "1"; for any other kind
        // otherRequiredInfo stays empty and its views are hidden when the details are shown.
        if (String.valueOf(1).equals(data.jobKind)) {
            {
                if (!TextUtils.isEmpty(data.salaryStructure)) {
                    otherRequiredInfo.append("薪资构成：")
                            .append(data.salaryStructure)
                            .append("\n");
                    lineCount++;
                }
                if (!TextUtils.isEmpty(data.welfareVacation)) {
                    otherRequiredInfo.append("年假福利：")
                            .append(data.welfareVacation)
                            .append("\n");
                    lineCount++;
                }
                if (!TextUtils.isEmpty(data.socialSecurity)) {
                    otherRequiredInfo.append("社保福利：")
                            .append(data.socialSecurity)
                            .append("\n");
                    lineCount++;
                }
                if (!TextUtils.isEmpty(data.welfareLiving)) {
                    otherRequiredInfo.append("居住福利：")
                            .append(data.welfareLiving)
                            .append("\n");
                    lineCount++;
                }
                if (!TextUtils.isEmpty(data.welfareTraffic)) {
                    otherRequiredInfo.append("通讯交通：")
                            .append(data.welfareTraffic)
                            .append("\n");
                    lineCount++;
                }
            }
        }

        // getLineCount is only known once the duty text has been laid out, so the decision is
        // posted to run after the pending layout. For example, 7 duty lines plus 4 extra lines
        // gives 11, which is over 10, so the card collapses.
        final int extraLines = lineCount;
        mDetail.post(new Runnable() {
            @Override
            public void run() {
                if (mDetail.getLineCount() + extraLines > 10) {
                    // Collapsed path: the two detail blocks are not touched here, so they keep
                    // their current visibility until the card is tapped.
                    mDetail.setMaxLines(10);
                    mShowMore.setVisibility(VISIBLE);
                    // The whole card takes the tap, not only the show-more view.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            // Clearing the listener first makes the expansion run once, so the
                            // trailing newline is deleted only once from each builder.
                            setOnClickListener(null);
                            // Lifts the ten-line cap to 100 lines.
                            mDetail.setMaxLines(100);
                            mShowMore.setVisibility(GONE);
                            if (otherInfo.length() == 0) {
                                mOther.setVisibility(GONE);
                                mOtherTitle.setVisibility(GONE);
                            } else {
                                // Drops the final newline so the block does not end with an empty
                                // line; a text of "x\ny\n" becomes "x\ny".
                                otherInfo.delete(otherInfo.length() - 1, otherInfo.length());
                                mOther.setText(otherInfo.toString());
                                mOther.setVisibility(VISIBLE);
                                mOtherTitle.setVisibility(VISIBLE);
                            }
                            if (otherRequiredInfo.length() == 0) {
                                mOtherRequired.setVisibility(GONE);
                                mOtherRequiredTitle.setVisibility(GONE);
                            } else {
                                otherRequiredInfo.delete(otherRequiredInfo.length() - 1, otherRequiredInfo.length());
                                mOtherRequired.setText(otherRequiredInfo.toString());
                                mOtherRequiredTitle.setVisibility(VISIBLE);
                                mOtherRequired.setVisibility(VISIBLE);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    // Short path: the details are shown at once, with the same trimming as on
                    // expand.
                    if (otherInfo.length() == 0) {
                        mOther.setVisibility(GONE);
                        mOtherTitle.setVisibility(GONE);
                    } else {
                        otherInfo.delete(otherInfo.length() - 1, otherInfo.length());
                        mOther.setText(otherInfo.toString());
                        mOther.setVisibility(VISIBLE);
                        mOtherTitle.setVisibility(VISIBLE);
                    }
                    if (otherRequiredInfo.length() == 0) {
                        mOtherRequired.setVisibility(GONE);
                        mOtherRequiredTitle.setVisibility(GONE);
                    } else {
                        otherRequiredInfo.delete(otherRequiredInfo.length() - 1, otherRequiredInfo.length());
                        mOtherRequired.setText(otherRequiredInfo.toString());
                        mOtherRequiredTitle.setVisibility(VISIBLE);
                        mOtherRequired.setVisibility(VISIBLE);
                    }
                }
            }
        });
        // A long press offers a one-item menu; choosing it copies the duty text currently in the
        // view.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showDialog(mDetail.getText().toString(), new String[]{"复制"}, getContext());
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // setMarks runs synchronously here, so the tags and the guide event come before the posted
        // line-count check runs.
        setMarks(data.labels);
    }

    /**
     * Shows only the description text: the other-info block is hidden, the benefit block and tags
     * are not changed, and no collapse check or tap listener is set. A null or empty description
     * hides the card.
     */
    public void setData(PersonalJobResult.ConnectionJobDetailDto data) {
        // Hidden before the null check, so the title is hidden even when the card itself ends up
        // hidden.
        mOtherTitle.setVisibility(GONE);
        if (data == null || TextUtils.isEmpty(data.jobDesc)) {
            setVisibility(GONE);
            return;
        }
        hasShowUI = true;
        setVisibility(VISIBLE);
        mOther.setVisibility(GONE);
        mDetail.setText(data.jobDesc);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showDialog(mDetail.getText().toString(), new String[]{"复制"}, getContext());
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
    }

    /**
     * Shows a list dialog with the given items; nothing is shown when the text is empty. Choosing
     * the item at index 0 copies the text and shows a toast, and any other index does nothing.
     */
    public void showDialog(final String text, String[] items, final Context context){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        LPAlert.showListAlert(context, items,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AspectExecution.onDialogButtonClick(dialog, which);
                } catch (Exception e) {
                }
                if(which == 0){
                    LPUtilities.copyText(context, text);
                    LPAlert.showToast("复制成功");
                }
            }
        });

    }

    /**
     * 匹配标签
     */
    private View getRecommendTagView(String text, boolean isSelect, int i) {
        // Inflated without attaching to the flow layout, so setMarks adds it. Every tag gets the
        // same background and text color whatever isSelect is; the flag only goes into the
        // analytics map.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag_position_introduce, mMarksFl, false);
        AutoTlogTextView textView = view.findViewById(R.id.tvContent);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_tag_selected_position_introduce_normal));
        textView.setTextColor(Color.parseColor("#07132B"));
        setTagAutoTlogDataInfo(textView, text, isSelect);
        textView.setText(text);
        return view;
    }

    /**
     * Attaches the tag label, its match flag, the two ids and the current job id and kind as both
     * click and exposure data; any exception is printed and the tag is still shown.
     */
    private void setTagAutoTlogDataInfo(AutoTlogTextView textView, String text, boolean isSelect) {
        try {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("head_id", head_id);
            dataMap.put("ck_id", ck_id);
            dataMap.put("job_label", text);
            dataMap.put("click_status", isSelect);
            dataMap.put("cur_job_id", data.jobId);
            dataMap.put("cur_job_kind", data.jobKind);
            AutoTlogHelper.setClickDataInfo(textView, dataMap);
            AutoTlogHelper.enableExposure(textView, dataMap, 10L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and hides the flow, adds a chip for each non-null tag, and shows the flow only if a
     * chip was added. It then posts a show_guide event whose value depends on whether any tag
     * matched: tags [a match=false, b match=true] post job_lens, while no tags or no matching tag
     * post job_apply_c.
     */
    private void setMarks(List<PositionTagBean> tags) {
        mMarksFl.removeAllViews();
        mMarksFl.setVisibility(View.GONE);
        boolean isSelect = false;
        if (!ListUtils.isEmpty(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                PositionTagBean currentStr = tags.get(i);
                if (currentStr != null) {
                    if (currentStr.match) {
                        isSelect = true;
                    }
                    View marksView = getRecommendTagView(currentStr.label, currentStr.match, i);
                    mMarksFl.addView(marksView);
                }
            }
        }
        if (mMarksFl.getChildCount() > 0) {
            mMarksFl.setVisibility(View.VISIBLE);
        }
        // Posted on every call, even when the list is null or empty.
        EventBus.getDefault().post(new BaseEvent("show_guide", isSelect ? "job_lens" : "job_apply_c"));


    }

    public void onResume() {
        if (!hasShowUI) {

        }
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }
}
