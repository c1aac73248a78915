/*
 * Shows the school-recruitment introduction text under a fixed section title, collapsed to three
 * lines with a "more" control when the text is longer. renderUI first resets the text, the line
 * limit and the control, so each call starts from the expanded, empty state. It then sets the text
 * and posts a check that runs after layout, when the line count is known. Tapping the control
 * removes the limit and hides the control.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.company.R;

public class StudentOnlineApplicationHomepageIntroduceLayout extends StudentOnlineApplicationHomepageBaseLayout {

    /**
     * tvMore only appears when the text needs more than three lines.
     */
    private TextView tvIntroduce, tvMore;

    public StudentOnlineApplicationHomepageIntroduceLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageIntroduceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageIntroduceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isNeedShow() {
        // Returns true unconditionally, even when the introduction text is empty.
        return true;
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_student_online_application_introduce;
    }

    @Override
    public void initChildView() {
        tvIntroduce = findViewById(R.id.tvIntroduce);
        tvMore = findViewById(R.id.tvMore);
    }

    @Override
    public void renderUI() {
        // These resets matter on re-render. Without them, a short text would keep an old
        // three-line limit and a visible "more" control.
        tvIntroduce.setText("");
        tvIntroduce.setMaxLines(Integer.MAX_VALUE);
        tvMore.setVisibility(View.GONE);

        // An empty introduction leaves the section blank.
        if (TextUtils.isEmpty(infoBean.getXycompInfo())) {
            return;
        }

        tvIntroduce.setText(BaseUtils.getInputValidContent(infoBean.getXycompInfo()));
        // The line count is only valid once the TextView has been laid out with its new text, so
        // the check is posted instead of run right away.
        tvIntroduce.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, a text that wraps to 5 lines is cut to 3 and the control
                    // appears, while a 3-line text stays fully shown.
                    if (tvIntroduce.getLineCount() > 3) {
                        tvIntroduce.setMaxLines(3);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    tvMore.setVisibility(View.GONE);
                                    tvIntroduce.setMaxLines(Integer.MAX_VALUE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public CharSequence onTitle() {
        // Fixed title for this section: "校招介绍" (school recruitment introduction).
        return "校招介绍";
    }
}
