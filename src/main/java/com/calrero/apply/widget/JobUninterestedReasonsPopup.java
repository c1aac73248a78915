/*
 * Popup that lists reasons for marking a job as uninterested. The constructor stores the job id,
 * kind, arrow gravity, list position and listener, then calls delayInit. onCreateContentView looks
 * up the reasons for the job kind, shows an arrow, sizes the card to the screen width, and adds
 * one tappable row per reason. A tap reports that reason with the stored job data and closes the
 * popup.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.fragment.tabhome.MainPositionFragment;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.popup.basepopup.BasePopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class JobUninterestedReasonsPopup extends BasePopupWindow {

    private long jobId;

    private String jobKind;

    private int gravity;

    private int position;

    private MainUninterestedListener mListener;

    public JobUninterestedReasonsPopup(Context context, long jobId, String jobKind, int gravity, int position, MainUninterestedListener listener) {
        super(context, true);
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.gravity = gravity;
        this.position = position;
        this.mListener = listener;
        delayInit();
    }

    @Override
    public View onCreateContentView() {
        final List<NameCodeBean> list = MainPositionFragment.getUninterestedReasons(jobKind);
        View rootView = View.inflate(getContext(), R.layout.app_include_main_uninterested_reasons_popup, null);

        // Gravity 1 shows the bottom arrow and -1 the top arrow; any other value shows neither.
        if (gravity == 1) {
            rootView.findViewById(R.id.bottom_arrow).setVisibility(View.VISIBLE);
        } else if (gravity == -1) {
            rootView.findViewById(R.id.top_arrow).setVisibility(View.VISIBLE);
        }
        View view = rootView.findViewById(R.id.parent);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Card width is the screen width less 36 dp. For example, a 1080 px screen at density 3
        // gives 1080 - 108 = 972 px. This cast requires the card's parent to be a LinearLayout.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36.0F);
        view.setLayoutParams(params);

        LinearLayout mBodyView = rootView.findViewById(R.id.reasons_body);
        // A null reason list leaves the body empty, but the popup is still built.
        if (list != null) {
            for (final NameCodeBean codeForm : list) {
                View v = View.inflate(getContext(), R.layout.app_include_main_uninterested_reasons_popup_item, null);
                TextView text = v.findViewById(R.id.text);
                text.setText(codeForm.getName());
                // The child count is zero only before the first row is added, so only the first
                // row's divider is hidden and dividers fall between rows.
                if (mBodyView.getChildCount() == 0) {
                    v.findViewById(R.id.line).setVisibility(View.GONE);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics call sits inside a catch, so an exception it throws does
                        // not stop the listener or the dismiss.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        if (mListener != null) {
                            mListener.uninterested(codeForm, position, jobId, jobKind);
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                mBodyView.addView(v);
            }
        }
        return rootView;
    }

}
