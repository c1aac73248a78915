/*
 * Builds a one-button dialog on LPRDialog that also has a close button and larger top and bottom
 * padding. The constructor configures the base through Options and registers mListener at button
 * index 0. It then adjusts padding on two views of the resulting layout. Button clicks reach the
 * caller only through the listener stored by setAction, which receives the dialog itself. Setters
 * return this, so text, title, button label and action can be chained after construction.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.LPRDialog;

public class BaseOneButtonCloseDialog extends LPRDialog {
    /**
     * The caller's action; until setAction is called it is null, and button clicks do nothing
     * beyond the base class.
     */
    private OnClickListener mPriClick;

    public BaseOneButtonCloseDialog(Context context) {
        super(context);
        Options option = new Options();
        option.mode = 0;
        option.title = null;
        option.content = "";
        // mListener is a field initializer, so it is already assigned when the constructor body
        // runs even though it is declared below.
        option.addListener(0, mListener);
        init(option);

        // These lookups run after init(option), which the ids depend on. Only the top padding
        // changes, to 56dp via SizeUtils.dp2px; start, end and bottom are kept.
        View contentLayout = findViewById(R.id.dialog_content_layout);
        int paddingLeft = contentLayout.getPaddingStart();
        int paddingTop = SizeUtils.dp2px(56.0F);
        int paddingRight = contentLayout.getPaddingEnd();
        int paddingBottom = contentLayout.getPaddingBottom();
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        View SvContainerLayout = findViewById(R.id.sv_container);
        int bottomPaddingLeft = SvContainerLayout.getPaddingStart();
        int bottomPaddingTop = SvContainerLayout.getPaddingTop();
        int bottomPaddingRight = SvContainerLayout.getPaddingEnd();
        // Keeps the container's other padding and replaces only its bottom with 29dp.
        int bottomPaddingBottom = SizeUtils.dp2px(29.0F);
        SvContainerLayout.setPadding(bottomPaddingLeft, bottomPaddingTop, bottomPaddingRight, bottomPaddingBottom);
    }

    private LPRDialog.OnClickListener mListener = new LPRDialog.OnClickListener() {
        @Override
        public void onClick(int which) {
            // The index passed in is ignored, because only one button was registered.
            if (mPriClick != null) {
                mPriClick.onClick(BaseOneButtonCloseDialog.this);
            }
        }
    };

    public TextView getConnect() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public BaseOneButtonCloseDialog setConnect(CharSequence connectStr) {
        getConnect().setText(connectStr);
        return this;
    }

    /**
     * Unlike the titled variants, this makes the title view visible even for an empty string.
     */
    public BaseOneButtonCloseDialog setTitleStr(String titleStr) {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(titleStr);
        return this;
    }

    public TextView getButton() {
        return (TextView) findViewById(R.id.tv_primary);
    }

    public BaseOneButtonCloseDialog setButton(CharSequence btnStr) {
        getButton().setText(btnStr);
        return this;
    }

    public BaseOneButtonCloseDialog setAction(OnClickListener mPriClick) {
        this.mPriClick = mPriClick;
        return this;
    }

    public BaseOneButtonCloseDialog setCancelOnTouchOutside(boolean touchOutside) {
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

    /**
     * Switches between VISIBLE and GONE, so a hidden close button also gives up its layout space.
     */
    public void showCloseButton(boolean isShow){
        if(isShow){
            findViewById(R.id.close_button).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.close_button).setVisibility(View.GONE);
        }
    }

    public void setCloseListener(View.OnClickListener clickListener){
        findViewById(R.id.close_button).setOnClickListener(clickListener);
    }
}
