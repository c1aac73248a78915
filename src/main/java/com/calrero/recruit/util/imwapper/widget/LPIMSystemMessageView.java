/*
 * Displays a system notice in a chat row inside one text view. There are two setters: a plain
 * String, and a SpannableStringBuilder whose spans are made tappable. There are also setters for
 * text size in sp and for text color.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;

public class LPIMSystemMessageView extends FrameLayout {

    private TextView systemMessageTextView;

    public LPIMSystemMessageView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMSystemMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMSystemMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_system_message, this);
        systemMessageTextView = findViewById(R.id.tv_system_message);
    }

    /**
     * The String overload does not reset the movement method, so a view that earlier got a
     * spannable keeps link handling.
     */
    public void setSystemMessageData(String systemMessage) {
        systemMessageTextView.setText(systemMessage);
    }

    /**
     * LinkMovementMethod is what lets any ClickableSpan inside the builder respond to taps.
     * Without it, the links would only be styled text.
     */
    public void setSystemMessageData(SpannableStringBuilder spannableStringBuilder) {
        systemMessageTextView.setText(spannableStringBuilder);
        systemMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The size is read as scaled pixels, so a value of 12 follows the user's font-scale setting
     * rather than being raw pixels.
     */
    public void setTextSize(float size) {
        systemMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        systemMessageTextView.setTextColor(color);
    }
}
