/*
 * A dialog that cannot be cancelled, which asks for a sex choice and saves it to the server. The
 * two option views act as a radio pair: each click marks itself selected, clears the other,
 * enables the complete view and stores 0 or 1 in selectedSex. Pressing complete sends that value
 * in one request. The dialog closes only when the request succeeds, so a failed save leaves it
 * open for another try.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.SetSexParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelectSexDialog extends AppCompatDialog {
    private View mMan;
    private View mWoman;
    private View mComplete;

    /**
     * Starts at -1, meaning no choice yet. The click handlers set it to 0 or 1, and complete()
     * sends whatever value is held at that moment.
     */
    private int selectedSex = -1; // 0-man 1-woman

    public interface OnClickListener {
        void onClick(AppCompatDialog dialog);
    }

    public SelectSexDialog(Context context) {
        super(context, R.style.recruit_base_dialog);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Back presses and outside touches cannot close it, so in this code a successful save is
        // the only way out.
        setCancelable(false);
        View v = View.inflate(getContext(), R.layout.recruit_dialog_select_sex, null);
        setContentView(v);
        mMan = v.findViewById(R.id.select_man);
        mWoman = v.findViewById(R.id.select_woman);
        mComplete = v.findViewById(R.id.complete);
        mMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                NBSActionInstrumentation.onClickEventEnter(v1, this);
                try {
                    AspectExecution.onViewClick(v1);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // Both views are updated on every click so that exactly one shows as chosen.
                // Clicking the same option twice just repeats the same state.
                mMan.setSelected(true);
                mWoman.setSelected(false);
                mComplete.setEnabled(true);
                selectedSex = 0;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v12) {
                NBSActionInstrumentation.onClickEventEnter(v12, this);
                try {
                    AspectExecution.onViewClick(v12);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                mMan.setSelected(false);
                mWoman.setSelected(true);
                mComplete.setEnabled(true);
                selectedSex = 1;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                complete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void complete() {
        // Only onSuccess is overridden, so on a failure nothing happens and the dialog stays open.
        // Each press of complete sends a new request.
        new ENet<BaseResult>(getContext())
                .param(new SetSexParam(selectedSex))
                .url("/api/com.calrero.userr.crecruit.app.update-sex")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        dismiss();
                    }
                });
    }

}
