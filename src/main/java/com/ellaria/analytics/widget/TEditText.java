/*
 * EditText that gives the input method a TInputConnection wrapper instead of the framework's
 * connection so that a backspace listener can be attached.
 */
package com.ellaria.analytics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 继承EditText，并拦截删除操作
 *
 */

public class TEditText extends EditText {

    private TInputConnection inputConnection;

    public TEditText(Context context) {
        super(context);
        init();
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The wrapper exists from construction with no target, so a listener can be set before the
        // input method ever connects.
        inputConnection = new TInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each new input connection retargets the same wrapper, so the listener survives
        // reconnection.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    /**
     * 设置删除事件的监听
     *
     * @param listener 删除接口的实现
     */
    public void setBackSpaceLisetener(TInputConnection.BackspaceListener listener) {
        inputConnection.setBackspaceListener(listener);
    }


}
