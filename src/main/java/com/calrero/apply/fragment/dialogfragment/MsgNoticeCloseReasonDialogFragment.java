/*
 * Asks why the user wants to close message notifications, offering a single-choice list of reason
 * items plus a free-text box capped at 200 characters. Every item click or text edit rebuilds a
 * reason string of the form item_text. That string is stored under the key reason in a map that
 * was handed to the analytics click helper for the close button. Only the close button sets
 * isClosed and calls BaseUtils.openNotification; the close icon and cancel just dismiss. onDismiss
 * then reports isClosed to the builder's result listener, so callers learn whether the user chose
 * to close.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calrero.apply.R;
import com.calrero.apply.widget.MsgNoticeCloseReasonItemLayout;
import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭通知的弹出框 询问关闭原因
 */

public class MsgNoticeCloseReasonDialogFragment extends BaseDialogFragment<MsgNoticeCloseReasonDialogFragment.Builder> {

    private EditText edInput;
    private LinearLayout llRoot;
    /**
     * True only after the close button is tapped; onDismiss reports this flag, so every other exit
     * reports false.
     */
    private boolean isClosed;
    /**
     * This one instance is passed to AutoTlogHelper for the close button, and updateReason keeps
     * writing into it afterwards.
     */
    private final Map<String, String> map = new HashMap<>();

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * Optional; onDismiss checks it for null before reporting whether the user chose to close.
         */
        private ICommonCallback<Boolean> resultListener;

        public Builder setResultListener(ICommonCallback<Boolean> resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            MsgNoticeCloseReasonDialogFragment fragment = new MsgNoticeCloseReasonDialogFragment();
            return fragment;
        }
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_msg_notice_close_reason;
    }

    @Override
    protected void initView() {
        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findView(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Set before safeDismiss, so the flag is already true by the time onDismiss
                // reports it.
                isClosed = true;
                safeDismiss();
                BaseUtils.openNotification(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        AutoTlogHelper.setClickDataInfo(findView(R.id.tvClose), map);

        edInput = (EditText) findView(R.id.edInput);
        // LengthFilter caps typed or pasted text at 200 characters.
        edInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateReason();
            }
        });


        llRoot = (LinearLayout) findView(R.id.llRoot);
        // Captured once here; the click handlers reuse this count when clearing the other items.
        final int childCount = llRoot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRoot.getChildAt(i);
            if (view instanceof MsgNoticeCloseReasonItemLayout) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // Clears every other reason item first, then toggles the tapped one, so at
                        // most one item is selected, and tapping the selected item leaves none
                        // selected.
                        for (int i = 0; i < childCount; i++) {
                            View childView = llRoot.getChildAt(i);
                            if (childView instanceof MsgNoticeCloseReasonItemLayout) {
                                if (childView != v) {
                                    ((MsgNoticeCloseReasonItemLayout) childView).setReasonSelected(false);
                                }
                            }
                        }
                        ((MsgNoticeCloseReasonItemLayout) v).setReasonSelected(!((MsgNoticeCloseReasonItemLayout) v).isReasonSelected());

                        updateReason();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // super.onDismiss runs first; the listener then receives isClosed, for example false after
        // the cancel button.
        if (builder != null && builder.resultListener != null) {
            builder.resultListener.onCommonCallback(isClosed);
        }
    }

    private void updateReason() {
        try {
            // Builds the item text, an underscore, then the valid input; for example, item A with
            // input B gives A_B, and with no item selected the string starts with the underscore.
            String reason = "";
            MsgNoticeCloseReasonItemLayout layout = getSelectedItemLayout();
            if (layout != null) {
                reason = reason + layout.getContent();
            }
            reason = reason + "_" + BaseUtils.getInputValidContent(edInput);
            map.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first selected reason item in child order, or null when none is selected; the
     * click handler keeps at most one selected.
     */
    private MsgNoticeCloseReasonItemLayout getSelectedItemLayout() {
        final int childCount = llRoot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRoot.getChildAt(i);
            if (view instanceof MsgNoticeCloseReasonItemLayout) {
                MsgNoticeCloseReasonItemLayout msgNoticeCloseReasonItemLayout = (MsgNoticeCloseReasonItemLayout) view;
                if (msgNoticeCloseReasonItemLayout.isReasonSelected()) {
                    return msgNoticeCloseReasonItemLayout;
                }
            }
        }
        return null;
    }
}
