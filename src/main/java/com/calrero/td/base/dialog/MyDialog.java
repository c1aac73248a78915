/*
 * Shows a one-button message dialog that cannot be cancelled by the back key or an outside touch,
 * so the button is the only way to close it.
 */
package com.calrero.td.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrero.td.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class MyDialog {

    public static void showDialog(Context context, String msg, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.single_button_dialog);
        ((TextView)dialog.findViewById(R.id.connect)).setText(msg);
        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The dialog is dismissed before the listener runs, and listener must be non-null,
                // or the click throws after the dialog is gone.
                dialog.dismiss();
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
