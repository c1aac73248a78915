/*
 * Shows a card dialog with a title, a content text and a close icon, and no action buttons. A
 * caller stores the texts through setTitle and setContent, and initView, an override from
 * CustomDialogFragment, copies them onto tv_title and tv_content in rootView and wires the close
 * icon.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 无按钮的卡片提示框
 */

public class NoButtonCardDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    /**
     * Read only inside initView, so the setters must run before it; a later call changes the field
     * but not the text already shown.
     */
    private String title, content;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_no_button, container);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView title_tv = rootView.findViewById(R.id.tv_title);
        TextView content_tv = rootView.findViewById(R.id.tv_content);
        title_tv.setText(title);
        content_tv.setText(content);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            // The isVisible check skips dismissing a dialog that is not on screen, and
            // dismissAllowingStateLoss lets the close proceed even after the host's state has been
            // saved.
            if (isVisible()) {
                dismissAllowingStateLoss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
