/*
 * Shows one block of system text inside a chat list item. Callers pass either a plain String or a
 * SpannableStringBuilder, and only the spannable overload installs LinkMovementMethod so that
 * clickable spans in the text respond to taps.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;

public class LPIMSystemMessageView extends BaseLPIMItemView {

    private TextView systemMessageTextView;

    public LPIMSystemMessageView(Context context) {
        this(context, null);
    }

    public LPIMSystemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMSystemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs here, so systemMessageTextView is set before either setter can be called.
        initView();
    }


    private void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_emchat_system_message, this);
        systemMessageTextView = findViewById(R.id.tv_system_message);
    }

    public void setSystemMessageData(String text){
        // Sets the text only. A movement method installed by an earlier spannable call stays on
        // this text view.
        systemMessageTextView.setText(text);
    }

    public void setSystemMessageData(SpannableStringBuilder textContent) {
        systemMessageTextView.setText(textContent);
        systemMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());   //设置点击
    }
}
