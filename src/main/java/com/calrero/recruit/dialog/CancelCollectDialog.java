/*
 * Shows a dialog whose whole content view acts as one tap target. init inflates the layout in the
 * constructor and attaches a click handler to its root. That handler reports the click to
 * instrumentation hooks and then to the listener from setListener.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CancelCollectDialog extends AppCompatDialog {
    private OnClickListener mListener;

    public CancelCollectDialog(Context context) {
        super(context, R.style.recruit_base_dialog);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from the constructor, so the content is in place before the first show.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.recruit_cancel_collect, null);
        setContentView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from AspectExecution.onViewClick are swallowed so the caller's
                // listener still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mListener != null) {
                    mListener.onClick(CancelCollectDialog.this);
                }
                // This exit call pairs with the enter call above and comes after the listener has
                // run.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public CancelCollectDialog setListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClick(AppCompatDialog dialog);
    }
}
