/*
 * Shows a dialog inflated from the consulting-appeal layout through SmoothDialogInitiator, with
 * this object supplying the view setup. show keeps the optional listener in mListener, and
 * onInitView makes the commit button exit the dialog and then notify that listener.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;

public class ConsultingAppealDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    private ConsultingAppealListener mListener;

    /**
     * With no listener, the commit button only closes the dialog.
     */
    public void show(Context pContext){
        show(pContext, null);
    }

    public void show(Context pContext, ConsultingAppealListener pListener){
        mListener = pListener;
        new SmoothDialogInitiator.Builder()
                .setContext(pContext)
                .setLayoutId(R.layout.recruit_dialog_consulting_appeal)
                .setOnInitView(this)
                .build()
                .show();
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getFrontView().findViewById(R.id.commit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog exits before iKnow runs, and a null listener skips the callback.
                viewWrapper.exit();
                if (mListener != null){
                    mListener.iKnow();
                }
            }
        });
    }

    public interface ConsultingAppealListener{
        void iKnow();
    }
}
