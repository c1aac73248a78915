/*
 * Builds a one-button dialog on LPRDialog whose title line is shown only when there is title text.
 * The constructor sets up the base with no title and empty content. It routes button index 0
 * through mListener to the action given by setAction. Getters look their views up by id on each
 * call, and setters return this for chaining.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.LPRDialog;

public class BaseOneButtonTitleDialog extends LPRDialog {
    private OnClickListener mPriClick;

    public BaseOneButtonTitleDialog(Context context) {
        super(context);
        Options option = new Options();
        option.mode = 0;
        option.title = null;
        option.content = "";
        // This is non-null here because field initializers, including mListener, run before the
        // constructor body.
        option.addListener(0, mListener);
        init(option);
    }

    private LPRDialog.OnClickListener mListener = new LPRDialog.OnClickListener() {
        @Override
        public void onClick(int which) {
            if (mPriClick != null) {
                mPriClick.onClick(BaseOneButtonTitleDialog.this);
            }
        }
    };

    public TextView getContent() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public BaseOneButtonTitleDialog setContent(CharSequence contentStr) {
        getContent().setText(contentStr);
        return this;
    }

    public TextView getButton() {
        return (TextView) findViewById(R.id.tv_primary);
    }

    public BaseOneButtonTitleDialog setButton(CharSequence btnStr) {
        getButton().setText(btnStr);
        return this;
    }

    public TextView getTitle() {
        return (TextView) findViewById(R.id.tv_title);
    }

    public BaseOneButtonTitleDialog setTitleStr(CharSequence titleStr) {
        TextView tv = getTitle();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title with GONE,
        // while "Note" would show it. A string of one space counts as non-empty and stays visible.
        tv.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        tv.setText(titleStr);
        return this;
    }

    public BaseOneButtonTitleDialog setAction(OnClickListener mPriClick) {
        this.mPriClick = mPriClick;
        return this;
    }

    public BaseOneButtonTitleDialog setCancelOnTouchOutside(boolean touchOutside) {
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
