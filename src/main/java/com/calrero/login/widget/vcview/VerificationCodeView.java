/*
 * Lays out six single-digit EditTexts of equal width in one row and treats their texts, joined in
 * order, as the code. Each box's watcher moves focus forward after a digit and rebuilds the code,
 * and its key listener steps back on delete. onCodeChanged reports every change and also reports
 * completion when all six boxes are full. The focus helpers send input to the first empty box,
 * either when the keyboard opens or on demand.
 */
package com.calrero.login.widget.vcview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calrero.login.utils.LoginKeyboardUtils;
import com.calrero.login.utils.OnSoftKeyBoardPopListener;

/**
 * 短信验证码输入框：一位一格，输满后回调 onComplete
 */
public class VerificationCodeView extends LinearLayout {

    /**
     * Sets the number of boxes, the content length that triggers onComplete, and the bound for
     * moving focus forward and back.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        /** 内容变化，content 为当前已输入的验证码 */
        void onTextChange(View view, String content);

        /** 全部格子输满 */
        void onComplete(View view, String content);
    }

    /**
     * Holds the boxes left to right; array index i matches the index given to createBox.
     */
    private final EditText[] boxes = new EditText[CODE_LENGTH];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = createBox(context, i);
            // Width 0 with weight 1 splits the row equally among the six boxes.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(boxes[i], lp);
        }
    }

    private EditText createBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(1) caps each box at one character, so each box's length is 0 or 1.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A filled box hands the focus on to the next one.
                if (s.length() == 1 && index < CODE_LENGTH - 1) {
                    boxes[index + 1].requestFocus();
                }
                // Runs on every change, including the clear done by the delete handler, so the
                // listener also hears deletions.
                onCodeChanged();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty box clears the one before it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    // Clearing the previous box fires its watcher, which rebuilds the code.
                    // Returning true keeps the delete key from reaching the empty box.
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void onCodeChanged() {
        // Joins the boxes in order, and empty boxes add nothing. Example: boxes holding 1, 2,
        // empty, 4 give "124".
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        // Without a listener the code is built and thrown away.
        if (listener == null) {
            return;
        }
        String content = code.toString();
        listener.onTextChange(this, content);
        // Length 6 is reached only when every box holds one character, so onComplete fires on each
        // change that leaves all boxes full.
        if (content.length() == CODE_LENGTH) {
            listener.onComplete(this, content);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * When the keyboard comes up, typing goes to the first empty box. The listener is dropped once
     * the activity finishes.
     */
    public void registerKeyboard(final Activity activity) {
        LoginKeyboardUtils.registerKeyBoardPopListener(activity, new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int keyBoardHeight) {
                // A height of 0 reports the keyboard closing and is ignored.
                if (keyBoardHeight > 0) {
                    firstEmptyBox().requestFocus();
                }
            }

            @Override
            public boolean canRemoveListener() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Focuses the first empty box and opens the keyboard for it.
     */
    public void focusFirstView() {
        EditText box = firstEmptyBox();
        box.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it. The request is skipped when
            // the service is unavailable.
            imm.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private EditText firstEmptyBox() {
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return box;
            }
        }
        // When every box is full, the last box is returned, so focus lands at the end.
        return boxes[CODE_LENGTH - 1];
    }
}
