/*
 * Builds a two-button confirm dialog on LPRDialog. The constructor gives the base default primary
 * and secondary labels and registers one shared mListener for both button indexes. That listener
 * dispatches by index to mPriClick for the right button or mSecClick for the left one. The left
 * and right setters change label text and actions after construction and return this for chaining.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.LPRDialog;

public class BaseTwoButtonDialog extends LPRDialog {
    /**
     * The left button's action; while it is null, that button runs no caller code.
     */
    private OnClickListener mSecClick;
    private OnClickListener mPriClick;

    public BaseTwoButtonDialog(Context context) {
        super(context);
        Options option = new Options();
        option.mode = 0;
        option.title = null;
        option.content = "";
        option.primary = "确定";
        option.secondary = "取消";
        option.addListener(0, mListener);
        // Both indexes share one listener instance, so the which argument is the only thing that
        // tells the buttons apart.
        option.addListener(1, mListener);
        init(option);
    }

    private LPRDialog.OnClickListener mListener = new LPRDialog.OnClickListener() {
        @Override
        public void onClick(int which) {
            // 0 is the primary (right) button, 1 the secondary (left) one
            switch (which) {
                // Any index other than 0 or 1 matches neither case and is ignored.
                case 0:
                    if (mPriClick != null) {
                        mPriClick.onClick(BaseTwoButtonDialog.this);
                    }
                    break;
                case 1:
                    if (mSecClick != null) {
                        mSecClick.onClick(BaseTwoButtonDialog.this);
                    }
                    break;
            }
        }
    };

    public TextView getContent() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public BaseTwoButtonDialog setContent(CharSequence contentStr) {
        getContent().setText(contentStr);
        return this;
    }

    /**
     * Left maps to tv_secondary and right to tv_primary, matching listener indexes 1 and 0.
     */
    public TextView getLeft() {
        return (TextView) findViewById(R.id.tv_secondary);
    }

    public BaseTwoButtonDialog setLeft(CharSequence btnStr) {
        getLeft().setText(btnStr);
        return this;
    }

    public TextView getRight() {
        return (TextView) findViewById(R.id.tv_primary);
    }

    public BaseTwoButtonDialog setRight(CharSequence btnStr) {
        getRight().setText(btnStr);
        return this;
    }

    /**
     * Overrides only to narrow the return type, so the color call can sit in a chain of this
     * class's setters.
     */
    @Override
    public BaseTwoButtonDialog setRightButtonColor(int color) {
        super.setRightButtonColor(color);
        return this;
    }

    public BaseTwoButtonDialog setLeftAction(OnClickListener mSecClick) {
        this.mSecClick = mSecClick;
        return this;
    }

    public BaseTwoButtonDialog setRightAction(OnClickListener mPriClick) {
        this.mPriClick = mPriClick;
        return this;
    }

    public BaseTwoButtonDialog setCancelOnTouchOutside(boolean touchOutside) {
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
