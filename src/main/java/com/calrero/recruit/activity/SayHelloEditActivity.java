/*
 * Edits one greeting text and saves it through SayHelloEditPresenter. The CODE extra marks an
 * existing entry: when it is present, save calls modify and the delete button is shown; otherwise
 * save calls add. NAME pre-fills the input, and SELECT blocks deletion. Save first checks that the
 * text has 1 to 200 characters. After the input is filled, any edit sets isModify, and then both
 * the back button and the back key ask for confirmation before closing. complete() ends the screen
 * with RESULT_OK.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.presenter.SayHelloEditPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ISayHelloEditView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class SayHelloEditActivity extends BaseActivityV2 implements ISayHelloEditView {

    public static final String CODE = "CODE";
    public static final String NAME = "NAME";
    public static final String SELECT = "SELECT";
    public NBSTraceUnit _nbs_trace;
    private MultiInputView mInput;
    private View mSave;
    private ImageView mDelete;
    private SayHelloEditPresenter mPresenter;
    /**
     * Set only by the text watcher added in initData and never cleared, so one edit keeps the exit
     * confirmation on for the rest of the screen.
     */
    private boolean isModify;
    private boolean isSelect;

    public static final int REQUEST_CODE = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_say_hello_edit);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The activity is passed in twice; as the ISayHelloEditView it is where complete() is
        // called back to close the screen.
        mPresenter = new SayHelloEditPresenter(this,this);
        // Declared final so the save and delete listeners can capture it; its presence picks
        // between modify and add.
        final String code = getIntent().getStringExtra(CODE);
        String name = getIntent().getStringExtra(NAME);
        isSelect = getIntent().getBooleanExtra(SELECT,false);
        if (!TextUtils.isEmpty(name)) {
            mInput.setText(name);
            // Puts the cursor after the pre-filled text, so typing continues at the end.
            mInput.getEditText().setSelection(name.length());
        }

        mInput.getEditText().requestFocus();

        // Delete is shown only for an existing entry, because a new one has no code to delete.
        if (!TextUtils.isEmpty(code)) {
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }

        mSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks run in order: empty text is rejected first, then anything over 200
                // characters. A 200-character text is saved, while 201 characters gets the length
                // toast.
                if (mInput.getText().length() == 0) {
                    LPToast.normal("请先输入打招呼语");
                    return;
                }
                if (mInput.getText().length() > 200) {
                    LPToast.normal("打招呼语内容不能大于200字符");
                    return;
                }
                if (!TextUtils.isEmpty(code)) {
                    mPresenter.modify(code,mInput.getText().toString());
                } else {
                    mPresenter.add(mInput.getText().toString());
                }
            }
        });

        mDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A selected greeting cannot be deleted; the toast is shown instead of the
                // confirmation dialog.
                if (isSelect) {
                    LPToast.normal("选中状态下不可删除");
                } else {
                    showDeleteDialog(code);
                }
            }
        });

        // The watcher is added after setText, so filling in NAME does not count as a change. Any
        // later edit does, even one that restores the original text.
        mInput.getEditText().addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                isModify = true;
            }
        });
    }

    /**
     * Deletion happens only through the right-hand button. The dialog is dismissed before the
     * presenter is called.
     */
    private void showDeleteDialog(final String code) {
        new BaseTwoButtonDialog(getActivity())
                .setContent("确定删除此条打招呼语？")
                .setLeft("取消").setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).setRight("删除").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                mPresenter.delete(code);
            }
        }).show();
    }

    private void initView() {
        mSave = findViewById(R.id.save);
        mDelete = findViewById(R.id.delete);
        mInput = (MultiInputView) findViewById(R.id.input);
        mInput.getEditText().setTextSize(16);
        mInput.setInputPadding(SizeUtils.dp2px(18),SizeUtils.dp2px(20),
                SizeUtils.dp2px(18),SizeUtils.dp2px(18));

        // Deferred with post so the keyboard is requested after the input view is attached,
        // instead of during onCreate.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mInput.getEditText());
            }
        });
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }

    @Override
    public void Back(View view) {
        // Unsaved edits need confirmation. The right-hand button calls finish() directly, so no
        // result is set.
        if (isModify) {
            new BaseTwoButtonDialog(getActivity())
                    .setContent("修改内容未保存，确定退出？")
                    .setLeft("取消").setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }).setRight("确定").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        } else {
            // With no edits the base class handles Back, which may receive a null view when the
            // call comes from onBackPressed.
            super.Back(view);
        }
    }

    @Override
    public void complete() {
        // Marks success for the caller before closing; the other ways out of this screen leave the
        // result unset.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through Back so it gets the same unsaved-edit check as the header
        // button.
        Back(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
