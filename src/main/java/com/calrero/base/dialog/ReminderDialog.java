/*
 * Fluent wrapper around LPTenoCommonDialog that registers itself as the base dialog's listener and
 * forwards each button click to a callback stored for that button. Instances come only from
 * with(), which makes the dialog cancelable, including by touches outside it. Each click first
 * dismisses when mAutoDismiss is true, then runs the stored callback with this dialog and the
 * clicked button.
 */
package com.calrero.base.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

public class ReminderDialog extends LPTenoCommonDialog implements  LPCommonDialogListener {
    public interface OnButtonClickListener {
        void onClick(ReminderDialog dialog, View v);
    }

    /**
     * Key 0 holds the left-button callback and key 1 the right; calling leftButton or rightButton
     * again replaces the earlier one.
     */
    private final SparseArray<OnButtonClickListener> listeners = new SparseArray<>(2);
    /**
     * True by default; when false, button clicks leave the dialog open.
     */
    protected boolean mAutoDismiss = true;

    private ReminderDialog(Context context) {
        super(context);
        setListener(this);
        setCancel(true);
        setCanceledOnTouchOutside(true);
        setIsOutCancelable(true);
    }

    public static ReminderDialog with(Context context){
        return new ReminderDialog(context);
    }

    public ReminderDialog leftButton(CharSequence text,OnButtonClickListener listener){
        super.setLeftBtnContent(text);
        listeners.put(0,listener);
        return this;
    }

    public ReminderDialog rightButton(CharSequence text,OnButtonClickListener listener){
        super.setRightBtnContent(text);
        listeners.put(1,listener);
        return this;
    }


    public ReminderDialog title(CharSequence title){
        super.setTitle(title);
        return this;
    }

    public ReminderDialog content(CharSequence content, int textGravity){
        super.setContent(content);
        super.setContentAlign(textGravity);
        return this;
    }

    public ReminderDialog content(CharSequence content){
        // Passes gravity 0 for the content alignment.
        return content(content, 0);
    }

    private void onButtonClick(int which ,View view){
        if(mAutoDismiss){
            this.dismiss();
        }
        // A null or never-set callback means the click only dismisses, or does nothing when
        // auto-dismiss is off.
        final OnButtonClickListener listener = listeners.get(which);
        if(listener != null){
            listener.onClick(this,view);
        }
    }


    @Override
    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
        onButtonClick(0,mLeftBtn);
    }

    @Override
    public void onRightBtnClick(LPTenoCommonDialog dialog) {
        onButtonClick(1,mRightBtn);
    }
}
