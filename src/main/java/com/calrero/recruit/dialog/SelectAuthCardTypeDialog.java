/*
 * Offers a choice of four identity document types through SmoothDialogInitiator and reports the
 * chosen one as a fixed name and code pair. onInitView wires the cancel button and the root view
 * to close without a result. Each document option closes the dialog and then calls the
 * SelectListener. showDialog is a one-call shortcut that builds the dialog and shows it.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

public class SelectAuthCardTypeDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * May be null, in which case a selection only closes the dialog.
     */
    private SelectListener mListener;

    public interface SelectListener{
        void onSelect(String cardName, String cardCode);
    }


    public SelectAuthCardTypeDialog(SelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        // A tap on the root view closes without a selection, the same as cancel.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        wrapper.getRootView().findViewById(R.id.huixiang).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each option starts the exit before notifying the listener, so the callback runs
                // while the dialog is already closing.
                wrapper.exit();
                if(mListener != null){
                    // Names and codes are fixed literals, and the listener gets no other
                    // information about the choice.
                    mListener.onSelect("回乡证","13");
                }
            }
        });

        wrapper.getRootView().findViewById(R.id.taibao).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
                if(mListener != null){
                    mListener.onSelect("台胞证","15");
                }
            }
        });

        wrapper.getRootView().findViewById(R.id.huzhao).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
                if(mListener != null){
                    mListener.onSelect("护照","12");
                }
            }
        });

        wrapper.getRootView().findViewById(R.id.id_card).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
                if(mListener != null){
                    mListener.onSelect("身份证","1");
                }
            }
        });

    }


    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_auth_select_card_type_dialog)
                .setOnInitView(this)
                .build()
                .show();
    }

    /**
     * A new instance is built on each call, so no state carries over between showings.
     */
    public static void showDialog(Context context, SelectListener listener){
        SelectAuthCardTypeDialog dialog = new SelectAuthCardTypeDialog(listener);
        dialog.show(context);
    }


}
