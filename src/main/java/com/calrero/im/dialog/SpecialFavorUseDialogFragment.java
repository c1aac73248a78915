/*
 * Shows a dialog with a text box, a live character counter shown against 200, and a confirm button
 * that is enabled or disabled as the box's content changes. The Builder can preload text and
 * supplies an optional listener. The close icon dismisses and calls onCancel, while confirm
 * dismisses and passes the text from BaseUtils.getInputValidContent to onConfirm, but only when
 * that text is non-empty. The keyboard is hidden in onDismiss.
 */
package com.calrero.im.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.im.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class SpecialFavorUseDialogFragment extends BaseDialogFragment<SpecialFavorUseDialogFragment.Builder> {
    private EditText edInput;
    private TextView tvCount;
    private LPTenoButton llBtn;


    @Override
    protected int onLayoutId() {
        return R.layout.im_chat_special_favour_dialog;
    }

    @Override
    protected void initView() {
        edInput = (EditText) findView(R.id.edInput);
        tvCount = (TextView) findView(R.id.tvCount);
        llBtn = (LPTenoButton) findView(R.id.llBtn);
        initData();
        registerListener();
    }

    private void initData() {
        // The text watcher is only added later in registerListener, so setting the preset text
        // here fires no watcher; the button state and the counter must therefore be set by hand.
        llBtn.setEnabled(false);
        if (!BaseUtils.isEmpty(builder.content)) {
            setInputContent(builder.content);
            llBtn.setEnabled(true);
        }
        updateCount();
    }

    private void registerListener() {
        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole click, and exceptions from the
                // analytics call are swallowed so they cannot stop the dismiss.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Dismisses before notifying, and onCancel runs only if a listener was set.
                safeDismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                String content = BaseUtils.getInputValidContent(edInput);
                // Empty content leaves the dialog open; exit is still called before returning, so
                // every enter has a matching exit.
                if (TextUtils.isEmpty(content)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                safeDismiss();
                if (builder.listener != null) {
                    builder.listener.onConfirm(content);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button's state follows
                // BaseUtils.editTextHasContent and the counter follows the current length.
                llBtn.setEnabled(BaseUtils.editTextHasContent(s));
                updateCount();
            }
        });
    }

    private void setInputContent(String content) {
        edInput.setText(content);
        // Puts the cursor after the last character, e.g. "hello" gives selection 5, while null or
        // empty text gives 0.
        edInput.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
    }


    @Override
    protected void initParam() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for both buttons' safeDismiss calls as well as any other dismissal that reaches
        // onDismiss.
        hideInputMethod();
    }

    private void updateCount() {
        // A null Editable counts as 0 characters.
        int count = edInput.getText() == null ? 0 : edInput.getText().length();
        String content = count + "/200";
        // The first color is used at 0 and at exactly 200, and the second for any other count,
        // e.g. 57 characters give "57/200" in the second color.
        int color = count == 0 || count == 200 ? Color.parseColor("#FF0B29") : Color.parseColor("#FF6644");
        // The count text, e.g. "57", is passed along with the full "57/200" string and the chosen
        // color.
        SpannableString spannableString = SpannableStringUtils.getHighLightText(hostActivity, content, count + "", color);
        tvCount.setText(spannableString);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        private String content;
        /**
         * Optional, since every use of it is null-checked.
         */
        private OnSpecialFavorDialogListener listener;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setListener(OnSpecialFavorDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new SpecialFavorUseDialogFragment();
        }
    }

    /**
     * Empty defaults let a caller override only onConfirm or only onCancel.
     */
    public static abstract class SpecialFavorDialogListenerAdapter implements OnSpecialFavorDialogListener {
        @Override
        public void onConfirm(String content) {
        }

        @Override
        public void onCancel() {

        }
    }

    public interface OnSpecialFavorDialogListener {
        void onConfirm(String content);
        void onCancel();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    //隐藏键盘
    private void hideInputMethod() {
        BaseUtils.hideSoftInputKeyBoard(hostActivity, edInput);
    }


}
