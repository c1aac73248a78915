/*
 * Runs a full-screen dialog for editing multi-line text and returns the result through callbacks.
 * onViewCreated wires the cancel and complete buttons and reads the Bundle arguments in initData.
 * Only after that does it register itself as a watcher on the MultiInputView, so it tracks edits
 * and toggles the complete button from then on. Completing checks the maximum and trimmed minimum
 * lengths, and may wait for an IRationaleListener to call resume. It then passes the text to
 * ICompleteListener, hides the keyboard and dismisses. Cancelling after an edit opens a save
 * prompt that either discards or completes.
 */
package com.calrero.widget.multiinput;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.Utils.TextUtils;
import com.calrero.widget.singleinput.IRationale;
import com.calrero.widget.toast.LPToast;

public class MultiInputDialogFragment extends DialogFragment implements TextWatcher {
    private TextView mTitle;
    private MultiInputView mInput;
    private ICompleteListener mListener;
    private IRationaleListener mRationaleListener;//接口为了获取第三方数据
    private TextView mComplete;
    /**
     * Minimum character count, checked against trimmed text and read from INPUT_MIN_LENGTH. It
     * stays 0 when no arguments are given, so the minimum check then always passes.
     */
    private int mMinLength;
    private View mStatusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. Match-parent width and height
        // with a white background make the dialog cover the screen, and dialog_anim supplies its
        // window animations.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mulit_input_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mTitle = (TextView) view.findViewById(R.id.title);

        mComplete = (TextView) view.findViewById(R.id.title_complete);
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

        mInput = (MultiInputView) view.findViewById(R.id.multi_input_view);
        mStatusBar = view.findViewById(R.id.status_view);

        // Posting defers focus and showSoftInput until the view is attached, so the keyboard can
        // open on the edit field.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                // 确保可以弹出键盘
                mInput.getEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInput.getEditText(), 0);
                }
            }
        });
        // initData runs before this fragment registers as a watcher. Text preset from INPUT_TEXT
        // therefore neither marks the content as edited nor changes the complete button; only
        // later edits do.
        initData();
        mInput.addTextChangedListener(this);

    }

    /**
     * 处理传递的Bundle参数
     */
    private void initData() {
        // Without arguments nothing is configured here: title and hint stay empty, the view keeps
        // its own max length and the minimum stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            //标题
            String title = arguments.getString("TITLE");
            mTitle.setText(title);
            //输入框提示文字
            String inputHint = arguments.getString("INPUT_HINT");
            mInput.setHint(inputHint);
            //最大输入字数
            int maxLength = arguments.getInt("MAX_INPUT_LENGTH", 200);
            mInput.setMaxLength(maxLength);
            //显示需要修改的文字
            String inputStr = arguments.getString("INPUT_TEXT");
            mInput.setText(inputStr);
            //最小输入字数
            mMinLength = arguments.getInt("INPUT_MIN_LENGTH", 0);

            if (arguments.getBoolean("SHOW_STATUS_BAR", false)) {
                mStatusBar.setVisibility(View.VISIBLE);
            }

            // The complete button starts enabled only when preset text is non-empty and IS_ENABLED
            // is true. Otherwise it keeps its layout state until the first edit.
            if (inputStr != null && inputStr.length() > 0) {
                if (arguments.getBoolean("IS_ENABLED", false)) {
                    mComplete.setEnabled(true);
                    mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
                }
            }
        }
    }

    /**
     * 点击完成
     */
    private void complete() {
        // Overflow counts raw characters, while the minimum check below counts trimmed ones. For
        // example, with minimum 3 the text "  ab " has trimmed length 2 and is rejected, although
        // it holds five characters.
        if (mInput.isOverflow()) {
            LPToast.normal("输入字数不能超过" + mInput.getMaxLength() + "，请调整后重试");
            return;
        }
        if (mInput.getText().toString().trim().length() < mMinLength) {
            LPToast.normal("最少输入" + mMinLength + "个字，请调整后重试");
            return;
        }
        // With a rationale listener, completion waits until it calls resume on the passed
        // IRationale. resume reads the text again at that moment, so edits made in between are
        // delivered. If no complete listener is set, resume does nothing and the dialog stays
        // open.
        if (mRationaleListener != null) {
            mRationaleListener.onRationale(mInput.getText().toString(), new IRationale() {
                @Override
                public void resume() {
                    if (mListener != null) {
                        mListener.complete(mInput.getText().toString());
                        hideInputMethod();
                        MultiInputDialogFragment.this.dismiss();
                    }
                }
            });
        } else if (mListener != null) {
            mListener.complete(mInput.getText().toString());
            hideInputMethod();
            MultiInputDialogFragment.this.dismiss();
        }
    }

    /**
     * 点击取消
     */
    private void cancel() {
        // 修改了内容则需要提示是否保存
        if (isEdit && mComplete.isEnabled()) {
            // Prompts only if the text changed after setup and the last change left the complete
            // button enabled; otherwise the edits are dropped on close.
            showSaveHint();
        } else {
            dismiss();
        }
    }

    /**
     * 隐藏系统输入键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getEditText().getWindowToken(), 0);
        }
    }

    /**
     * 显示是否保存已更改的内容
     */
    private void showSaveHint() {
        // The prompt's cancel button closes both dialogs and discards the text. Its ok button runs
        // complete, which may still reject the text with a toast and leave this fragment open.
        // Touches outside the prompt do not close it.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.include_dialog);
        TextView showInfo = (TextView) dialog.findViewById(R.id.show_info);
        showInfo.setText("您已更改了内容，是否需要保存？");
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MultiInputDialogFragment.this.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                complete();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Set by the first text change after initData and never cleared, so typing and then undoing
     * still counts as edited.
     */
    private boolean isEdit;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isEdit = true;
        // Re-evaluated on every change, so clearing the text disables the complete button again
        // and greys its label.
        if (TextUtils.editTextHasContent(mInput.getEditText())) {
            mComplete.setEnabled(true);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        } else {
            mComplete.setEnabled(false);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnCompleteListener(ICompleteListener listener) {
        mListener = listener;
    }

    public void setOnRationaleListener(IRationaleListener listener) {
        mRationaleListener = listener;
    }

    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss(MultiInputDialogFragment dialogFragment);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from complete, cancel or the save prompt, and then
        // tells the optional listener which fragment closed.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

}
