/*
 * Holds the dialog's message text and manages its horizontal alignment. Every constructor inflates
 * the content layout into this view and attaches a text watcher. setContentGravity records the
 * requested gravity and applies it on a posted runnable. The watcher uses the recorded value to
 * decide whether centered text should fall back to start alignment.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class LPRDialogTypePrompt extends LinearLayout {

    private TextView mContent;
    /**
     * The last requested gravity; the text watcher reads it to decide whether the line-count check
     * runs.
     */
    private int mContentGravity = Gravity.CENTER_HORIZONTAL; // 居中

    public LPRDialogTypePrompt(Context context) {
        this(context, null, 0);
    }

    public LPRDialogTypePrompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPRDialogTypePrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.recruit_dialog_frame_type_prompt_content,
                        this);
        mContent = view.findViewById(R.id.tv_content);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 超过两行时改为居左
                if (Gravity.CENTER == mContentGravity
                        || Gravity.CENTER_HORIZONTAL == mContentGravity) {
                    // Posted because getLineCount is only meaningful after layout. For example,
                    // centered text that wraps to three lines is switched to START, while text on
                    // two lines stays centered.
                    mContent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContent.getLineCount() > 2) {
                                // This also sets mContentGravity to START, so later text changes
                                // skip the check.
                                setContentGravity(Gravity.START);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setContent(CharSequence text) {
        // Null becomes an empty string.
        mContent.setText((TextUtils.isEmpty(text)) ? "" : text);
    }

    public void setContentGravity(final int gravity) {
        // Stored at once so that a setContent call right after sees the new value even before the
        // posted gravity change runs.
        mContentGravity = gravity;
        mContent.post(new Runnable() {
            @Override
            public void run() {
                mContent.setGravity(gravity);
            }
        });
    }
}
