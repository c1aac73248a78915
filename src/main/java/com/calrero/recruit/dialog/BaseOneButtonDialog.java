/*
 * Builds the plainest one-button dialog on LPRDialog. The constructor configures the base with
 * empty content and no title, registers mListener for button index 0 and forwards that button's
 * clicks to the listener set by setAction. Content and button text are set through chained setters
 * that return this.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.LPRDialog;

public class BaseOneButtonDialog extends LPRDialog {
    private OnClickListener mPriClick;

    public BaseOneButtonDialog(Context context) {
        super(context);
        Options option = new Options();
        option.mode = 0;
        option.title = null;
        option.content = "";
        // mListener is initialized as a field before the constructor body runs, so it is non-null
        // here.
        option.addListener(0, mListener);
        init(option);
    }

    private LPRDialog.OnClickListener mListener = new LPRDialog.OnClickListener() {
        @Override
        public void onClick(int which) {
            // With no action set, a click is ignored here.
            if (mPriClick != null) {
                mPriClick.onClick(BaseOneButtonDialog.this);
            }
        }
    };

    public TextView getConnect() {
        return (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Looks up tv_content on each call instead of keeping the view.
     */
    public BaseOneButtonDialog setConnect(CharSequence connectStr) {
        getConnect().setText(connectStr);
        return this;
    }

    public TextView getButton() {
        return (TextView) findViewById(R.id.tv_primary);
    }

    public BaseOneButtonDialog setButton(CharSequence btnStr) {
        getButton().setText(btnStr);
        return this;
    }

    public BaseOneButtonDialog setAction(OnClickListener mPriClick) {
        this.mPriClick = mPriClick;
        return this;
    }

    public BaseOneButtonDialog setCancelOnTouchOutside(boolean touchOutside) {
        setCanceledOnTouchOutside(touchOutside);
        return this;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public interface OnClickListener {
        void onClick(DialogInterface dialog);
    }
}
