/*
 * Lets the user edit a company introduction of up to 2000 characters while acting as the view for
 * an IntroEditPresenter, which loads and saves the text and calls back into setContent,
 * setRejectInfo, setEditable, showToast and exit. onCreate wires the editor, a live counter and a
 * tip banner, then asks the presenter to prepare the intro. When reject data with a nonempty
 * compDescReject arrives, a sensitive-word dialog opens after a short delay and the reject markers
 * become clickable. Otherwise showForced shows the tip dialog the first time and opens the
 * keyboard later. The title button sends the current text to updateIntro.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog;
import com.calrero.recruit.presenter.IIntroEditPresentor;
import com.calrero.recruit.presenter.IntroEditPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.List;

/**
 * 公司简介
 */
public class IntroActivity extends BaseScrollTitleActivity implements IIntroEditPresentor.IView {
    @Override
    public void showLastEdit(boolean show) {
    }

    /**
     * Intent extra key whose value onCreate reads as the audit status passed to the presenter.
     */
    public static final String INTRO_AUDIT_STATUS = "introAuditStatus";
    private EditText mEdit;
    private TextView mCounter;
    private IIntroEditPresentor mPresenter;
    /**
     * Last text given to setContent, normalised so it is never null once set.
     */
    private String content;
    private LinearLayout mTipLayout;
    private View mReject;
    private String auditStatus;
    private Intent intent;
    /**
     * Shared by both reject views, so tapping either opens the same reject dialog.
     */
    private View.OnClickListener mCheckLastListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startRejectDialog();
        }
    };
    private View mIcReject;
    /**
     * These three reject fields are written only by setRejectInfo when compDescReject is nonempty,
     * and read by startRejectDialog and isReject.
     */
    private String rejectReason;
    private String compDescReject;
    private List rejectDetail;
    /**
     * Preference key recording that the tip dialog has already been shown once.
     */
    private static final String RECRUIT_EDIT_COMPANY_INTRODUCE = "recruit_edit_company_introduce";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_intro);
        mEdit = (EditText) findViewById(R.id.et_contont);
        mCounter = findViewById(R.id.counter);
        mReject = findViewById(R.id.reject);
        mIcReject = findViewById(R.id.icReject);
        mTipLayout = (LinearLayout) findViewById(R.id.layout_dialog_tip);
        mTipLayout.setVisibility(View.VISIBLE);
        mTipLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                initTipDialog();
            }
        });

        setSwipeBackEnable(false);

        AndroidBug5497Workaround.assistActivity(this);
        View promptView = findViewById(R.id.prompt_info);
        ((TextView) promptView.findViewById(R.id.title)).setText(R.string.recruit_employer_intro_edit);
        ((TextView) promptView.findViewById(R.id.subtitle)).setText(R.string.recruit_employer_intro_sub);

        bindScrollView(findViewById(R.id.scrollview), getString(R.string.recruit_employer_intro_edit), SizeUtils.dp2px(45f));
        final int maxNumber = 2000;

        // Shows "0/2000" before any text arrives.
        computeCounter(0, maxNumber);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher does not cap the text, so the length can pass 2000, which
                // computeCounter then highlights; the button is enabled only for nonempty text.
                int length = s.toString().length();
                computeCounter(length, maxNumber);

                setButtonEnabled(length > 0);
            }
        });
        mPresenter = new IntroEditPresenter(this);

        Intent intent = getIntent();
        this.intent = intent;
        if (intent != null) {
            auditStatus = intent.getStringExtra(INTRO_AUDIT_STATUS);
        }

        Intent intent1 = getIntent();
        this.intent = intent1;
        if (intent1 != null) {
            auditStatus = intent1.getStringExtra(INTRO_AUDIT_STATUS);
        }
        // Only the values "2" and "3" are forwarded; any other value, including a missing extra,
        // becomes an empty string.
        if ("2".equals(auditStatus) || "3".equals(auditStatus)) {
            mPresenter.prepareIntro(auditStatus);
        } else {
            mPresenter.prepareIntro("");
        }
    }

    /**
     * Shows both reject views and attaches the shared listener when isReject holds, otherwise
     * hides them; setRejectInfo calls it after storing the fields it depends on.
     */
    private void initRejectInfo() {
        if (isReject()) {
            mReject.setOnClickListener(mCheckLastListener);
            mIcReject.setOnClickListener(mCheckLastListener);
            mReject.setVisibility(View.VISIBLE);
            mIcReject.setVisibility(View.VISIBLE);
        } else {
            mReject.setVisibility(View.GONE);
            mIcReject.setVisibility(View.GONE);
        }
    }

    private void initTipDialog() {
        final String content = "1.公司介绍不得使用2021广告法中明确指出的违禁词汇；\n2.公司介绍不得涉及未经授权的第三方公司名称和产品";
        // Click auto-dismiss is off, so each button listener has to dismiss the dialog itself.
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setTitle("温馨提示")
                .setRightBtnText("知道了")
                .setContentAlign(-1)
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }
                }).show(this);
    }

    @Override
    public String editedText() {
        return mEdit.getText().toString();
    }

    @Override
    public void setEditable(boolean enable) {
        if (mEdit != null) {
            mEdit.setEnabled(enable);
        }
    }

    @Override
    public void setContent(String content) {
        // Null becomes "", so the length checks and setText below always get a string.
        this.content = content == null ? "" : content;
        setButtonEnabled(this.content.length() > 0);

        if (mEdit != null) {
            // setText also fires the TextWatcher, so the counter and button are updated there as
            // well, with the same values as the explicit calls.
            mEdit.setText(this.content);
        }
        if (mCounter != null) {
            int length = this.content.length();
            computeCounter(length, 2000);
        }
        mEdit.setSelection(this.content.length());

    }

    @Override
    public void setRejectInfo(String rejectReason, String compDescReject, List rejectDetail) {
        // With an empty compDescReject, the earlier reject fields are left as they were and the
        // keyboard or tip path runs instead.
        if (!TextUtils.isEmpty(compDescReject)) {
            this.rejectReason = rejectReason;
            this.compDescReject = compDescReject;
            this.rejectDetail = rejectDetail;
            // The no-argument Handler posts to the current thread's Looper; the 200 ms delay opens
            // the dialog after this callback returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRejectDialog();
                }
            }, 200);
        } else {
            showForced();
        }
        initRejectInfo();
    }

    @Override
    public void showForced() {
        // After 300 ms the flag is read with a default of false; the first time it is set to true
        // before the tip dialog shows, so later calls only open the keyboard.
        mEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean tip = SpUtils.getKeyBoolean(RECRUIT_EDIT_COMPANY_INTRODUCE, false);
                if (!tip) {
                    SpUtils.putKeyBoolean(RECRUIT_EDIT_COMPANY_INTRODUCE, true);
                    initTipDialog();
                } else {
                    Utils.autoShowKeyBoard(IntroActivity.this, mEdit);
                }
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and then drops the reference.
        mPresenter.onDestroy();
        mPresenter = null;
    }

    /**
     * Writes "count/max", colouring only the count digits red when over the limit; for example
     * 2150 gives a red "2150" followed by "/2000", while 120 gives plain "120/2000".
     */
    private void computeCounter(int totalNum, int maxNumber) {
        if (totalNum > maxNumber) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            String totalStringNum = String.valueOf(totalNum);
            SpannableString overStringNum = new SpannableString(totalStringNum);
            overStringNum.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF5555)), 0, totalStringNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(overStringNum);

            spannableString.append(String.format("/%d", maxNumber));
            mCounter.setText(spannableString);
        } else {
            mCounter.setText(String.format("%d/%d", totalNum, maxNumber));
        }

    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onTitleButtonClick(View v) {
        super.onTitleButtonClick(v);
        // The base click handling runs first, then the editor's current text is sent to the
        // presenter to be saved.
        mPresenter.updateIntro(editedText());
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            LPToast.normal(msg);
        }
    }

    public boolean isReject() {
        // True exactly when a nonempty compDescReject has been stored by setRejectInfo.
        return !TextUtils.isEmpty(compDescReject);
    }

    private void startRejectDialog() {
        // The dialog's edit callback replaces the editor text with compDescReject, which in turn
        // refreshes the counter and button through the TextWatcher.
        SensitiveCompanyWordDetectedDialog.show(getContext(), rejectReason, compDescReject, rejectDetail,
                new SensitiveCompanyWordDetectedDialog.SensitiveWordDetectedListener() {
                    @Override
                    public void edit() {
                        if (mEdit != null) {
                            mEdit.setText(compDescReject);
                        }
                    }
                });
    }
}
