/*
 * Horizontal message input row made of an edit field and a send label. A text watcher sets the
 * send label to half opacity while BaseUtils.editTextHasContent reports no content, and to full
 * opacity otherwise. A tap on send hands the EditText to the registered listener only when the
 * field has content. The listener receives the field itself, and this class never clears it.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.live.R;
import com.calrero.td.base.utils.BaseUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LiveRoomInputLayout extends LPBaseLinearLayout {

    private TextView tvSend;
    private EditText editText;
    private OnItemViewClickListener itemViewClickListener;

    public LiveRoomInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_bottom_input;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void initView() {
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        tvSend = (TextView) findViewById(R.id.tvSend);
        editText = (EditText) findViewById(R.id.editText);
        // The alpha changes only on text edits, so the send label's opacity comes from the layout
        // until the first change.
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (BaseUtils.editTextHasContent(s)) {
                    tvSend.setAlpha(1f);
                } else {
                    tvSend.setAlpha(0.5f);
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Same content check as the watcher, so a tap while the label is dimmed never
                // reaches the listener.
                if (!BaseUtils.editTextHasContent(editText)) {
                    // The exit hook must also run on this early return to keep the enter and exit
                    // calls paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onClickSendMsgView(editText);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Exposes the field so callers can read or set its text; setting text programmatically still
     * fires the watcher and updates the send label.
     */
    public EditText getEditText() {
        return editText;
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onClickSendMsgView(EditText editText);
    }
}
