/*
 * Builds a two-button dialog with a title line on LPRDialog. The constructor starts the base with
 * a one-space title, empty content and default primary and secondary labels, and registers a
 * single mListener for indexes 0 and 1. That listener forwards the right button to mPriClick and
 * the left one to mSecClick, and each receives the dialog. Setters return this, and setTitleStr
 * hides the title row for empty text.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.LPRDialog;

public class BaseTwoButtonTitleDialog extends LPRDialog {
    /**
     * Package-private, unlike the action fields of the other dialogs, so code in this package can
     * read or set them directly.
     */
    BaseTwoButtonTitleDialog.OnClickListener mSecClick;
    OnClickListener mPriClick;

    public BaseTwoButtonTitleDialog(Context context) {
        super(context);
        Options option = new Options();
        option.mode = 0;
        // Unlike the one-button dialogs, the initial title is a single space, not null.
        option.title = " ";
        option.content = "";
        option.primary = "确定";
        option.secondary = "取消";
        option.addListener(0, mListener);
        option.addListener(1, mListener);
        init(option);
    }

    private LPRDialog.OnClickListener mListener = new LPRDialog.OnClickListener() {
        @Override
        public void onClick(int which) {
            // 0 is the primary (right) button, 1 the secondary (left) one
            switch (which) {
                // Indexes outside 0 and 1 match no case and are dropped.
                case 0:
                    if (mPriClick != null) {
                        mPriClick.onClick(BaseTwoButtonTitleDialog.this);
                    }
                    break;
                case 1:
                    if (mSecClick != null) {
                        mSecClick.onClick(BaseTwoButtonTitleDialog.this);
                    }
                    break;
            }
        }
    };

    public TextView getTitle() {
        return (TextView) findViewById(R.id.tv_title);
    }

    public BaseTwoButtonTitleDialog setTitleStr(CharSequence titleStr) {
        TextView tv = getTitle();
        // null or "" hides the title with GONE, and any other text, even " ", shows it.
        tv.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        tv.setText(titleStr);
        return this;
    }

    public TextView getContent() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public BaseTwoButtonTitleDialog setContent(CharSequence contentStr) {
        getContent().setText(contentStr);
        return this;
    }

    public TextView getLeft() {
        return (TextView) findViewById(R.id.tv_secondary);
    }

    public BaseTwoButtonTitleDialog setLeft(CharSequence btnStr) {
        getLeft().setText(btnStr);
        return this;
    }

    public TextView getRight() {
        return (TextView) findViewById(R.id.tv_primary);
    }

    public BaseTwoButtonTitleDialog setRight(CharSequence btnStr) {
        getRight().setText(btnStr);
        return this;
    }

    /**
     * The qualified type is the same nested interface that setRightAction takes.
     */
    public BaseTwoButtonTitleDialog setLeftAction(BaseTwoButtonTitleDialog.OnClickListener mSecClick) {
        this.mSecClick = mSecClick;
        return this;
    }

    public BaseTwoButtonTitleDialog setRightAction(OnClickListener mPriClick) {
        this.mPriClick = mPriClick;
        return this;
    }

    public BaseTwoButtonTitleDialog setCancelOnTouchOutside(boolean touchOutside) {
        setCanceledOnTouchOutside(touchOutside);
        return this;
    }

    public interface OnClickListener {
        void onClick(DialogInterface dialog);
    }
}
