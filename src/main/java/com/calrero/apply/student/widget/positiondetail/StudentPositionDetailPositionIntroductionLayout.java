/*
 * Shows a position's duty text, collapsed to ten lines with a show-more control when it is longer,
 * plus a row of skill tags. A long press on the card opens a one-item list dialog that passes the
 * duty text to LPUtilities.copyText and shows a toast. The card hides itself when there is no bean
 * or no duty text. Clicks go through NBSActionInstrumentation and AspectExecution hooks before the
 * real work. Exceptions from the AspectExecution hook are swallowed so they cannot stop the click.
 */
package com.calrero.apply.student.widget.positiondetail;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.LPUtilities;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class StudentPositionDetailPositionIntroductionLayout extends CardFrameLayout {

    private TextView tvDuty;
    private FlowLayout2 mMarksFl;

    public StudentPositionDetailPositionIntroductionLayout(Context context) {
        this(context, null);
    }

    public StudentPositionDetailPositionIntroductionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailPositionIntroductionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from (getContext()).inflate(R.layout.student_include_position_detail_position_introduction, this);

        tvDuty = findViewById(R.id.tv_job_introduce);
        mMarksFl = findViewById(R.id.fl_marks);
    }

    public void loadViewData(StudentPositionDetailBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getJobDuty())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tvDuty.setText(bean.getJobDuty());
            // The line count is only known after the TextView is laid out, so the check is posted
            // to run after the current layout pass instead of being read right after setText.
            tvDuty.post(new Runnable() {
                @Override
                public void run() {
                    // For example, a 14-line duty is cut to 10 lines and the show-more view
                    // appears, while a 10-line duty stays as it is with no show-more view.
                    if(tvDuty.getLineCount() > 10){
                        tvDuty.setMaxLines(10);
                        findViewById(R.id.show_more).setVisibility(View.VISIBLE);
                        findViewById(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                }
                                // Raising the limit to 10000 lines shows the full text, and the
                                // show-more view is hidden so it cannot be clicked again.
                                tvDuty.setMaxLines(10000);
                                v.setVisibility(View.GONE);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            });

            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    showDialog(tvDuty.getText().toString()
                            , new String[]{"复制"}, getContext());
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            showMark(bean.getSkillTags());
        }
    }

    public void showDialog(final String text, String[] str, final Context context) {
        // An empty text opens no dialog at all.
        if (TextUtils.isEmpty(text)){
            return;
        }
        LPAlert.showListAlert(context, str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AspectExecution.onDialogButtonClick(dialog, which);
                } catch (Exception e) {
                }
                // Only index 0, the single option the caller passes in, triggers the copy and the
                // toast.
                if (which == 0) {
                    LPUtilities.copyText(context, text);
                    LPAlert.showToast("复制成功");
                }
            }
        });
    }

    private void showMark(List<String> list) {
        // Old tags are removed and the row is hidden first, so reloading never appends to earlier
        // tags and the row is shown only when at least one tag view was added.
        mMarksFl.removeAllViews();
        mMarksFl.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(list)) {
            for (String tag : list) {
                View tagView = getRecommendTagView(tag);
                mMarksFl.addView(tagView);
            }
        }
        if (mMarksFl.getChildCount() > 0) {
            mMarksFl.setVisibility(VISIBLE);
        }
    }
    private View getRecommendTagView(String mark) {
        // The item is inflated with mMarksFl as parent but not attached, so its layout params suit
        // the flow layout while addView in showMark does the attaching.
        View markView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag_position_introduce_student, mMarksFl, false);
        TextView tvMarkContent = markView.findViewById(R.id.tvMarkContent);
        tvMarkContent.setText(mark);
        return markView;
    }
}
