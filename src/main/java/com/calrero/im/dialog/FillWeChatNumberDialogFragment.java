/*
 * Shows a dialog with one text field for a number to save, a cancel button and a confirm button.
 * Confirm checks that the field has content and sends it through IMModel.saveWeChat. Only when the
 * shared status handler accepts the response does it dismiss the dialog and call the listener held
 * by the builder. The keyboard opens once the dialog is shown and is hidden again in onPause.
 */
package com.calrero.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.calrero.base.utils.BaseUtils;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.SaveWeChatParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class FillWeChatNumberDialogFragment extends BaseDialogFragment<FillWeChatNumberDialogFragment.FillWeChatNumberBuilder> {
    /**
     * Assigned in initView, then read by the confirm handler, the show listener and onPause.
     */
    private EditText editText;

    @Override
    protected int onLayoutId() {
        return R.layout.im_dialog_fill_we_chat_number;
    }

    @Override
    protected void initView() {
        editText = findView(R.id.edit_content);
        // Cancel only dismisses the dialog and sends nothing.
        findView(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket each handler, and exit is the
                // last statement so it runs after the handler's own work.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                Editable text = editText.getText();
                // Empty content shows a toast and leaves the dialog open so the user can correct
                // it.
                if (BaseUtils.editTextHasContent(text)) {
                    SaveWeChatParam param = new SaveWeChatParam(text.toString());
                    new IMModel().saveWeChat(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult response) {
                            // When the status is rejected the dialog stays open for another try,
                            // and the listener is called only after a successful dismissal.
                            if (com.calrero.td.base.utils.BaseUtils.handleStatus(IMApplication.getInstance().getApplication(), response)) {
                                safeDismiss();
                                // The listener is optional, so a builder without one still saves
                                // and closes.
                                if (builder.listener != null) {
                                    builder.listener.onSaveWeChatSuccess();
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {

                        }
                    });
                } else {
                    LPToast.normal("请输入正确的微信号码");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initParam() {
        // The keyboard request is tied to the dialog's show event rather than made here, when the
        // dialog is not yet visible.
        autoShowKeyboard();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return (BaseDialogConfig.getDefaultConfig());
    }

    private void autoShowKeyboard() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Setting the show listener replaces any show listener already set on this dialog.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Posting defers the keyboard request to the edit text's message queue, so it
                    // runs after the dialog has shown and the field can take focus.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showSoftInput(editText);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        // The context is null once the fragment is detached, and in that case the keyboard is left
        // alone.
        if (context != null) {
            BaseUtils.hideSoftInputKeyBoard(context, editText);
        }
    }

    public static class FillWeChatNumberBuilder extends BaseDialogBuilder<FillWeChatNumberBuilder> {

        /**
         * Package-private and optional, and the confirm handler null-checks it before calling it.
         */
        OnSaveWeChatSuccessListener listener;

        @Override
        protected BaseDialogFragment createDialog() {
            return new FillWeChatNumberDialogFragment();
        }
    }

    public interface OnSaveWeChatSuccessListener {
        void onSaveWeChatSuccess();
    }
}
