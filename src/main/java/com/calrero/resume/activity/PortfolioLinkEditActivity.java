/*
 * Edits the portfolio link in one text field and saves it through PortfolioLinkEditPresenter. The
 * current link arrives as a PortfolioLinkDtoBean in the "portfolio_link" extra and prefills the
 * field in initData. The save button sends the field text; onSavePortfolioLinkSucceed then puts
 * the saved link, as a plain String, under that same extra key with RESULT_OK and closes the page.
 * Pressing back compares the trimmed field with the original link and asks for confirmation before
 * discarding a change.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.PortfolioLinkDtoBean;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.PortfolioLinkEditPresenter;
import com.calrero.resume.mvp.view.IPortfolioLinkEditView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.Objects;

public class PortfolioLinkEditActivity extends BaseActivity implements View.OnClickListener, IPortfolioLinkEditView {

    private TDTitleBar mTitleBar;
    private EditText mEtPortfolioLink;
    private ImageView mIvClear;

    /**
     * Created in initData and used by the save button.
     */
    private PortfolioLinkEditPresenter mLinkEditPresenter;
    /**
     * The original link from the caller, kept so back can detect unsaved changes. It is null when
     * the caller passed none.
     */
    private PortfolioLinkDtoBean mRemotePortfolioLink;


    /**
     * The bean may be null; initData then leaves the field empty.
     */
    public static void startActivityForResult(Activity activity, int requestCode, PortfolioLinkDtoBean portfolioLinkDtoBean) {
        Intent intent = new Intent(activity, PortfolioLinkEditActivity.class);
        intent.putExtra("portfolio_link", portfolioLinkDtoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_portfolio_link_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData writes into mEtPortfolioLink, so it relies on initView having found that field
        // first.
        hideTitleBar();
        initTitleBar();
        initEditText();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLinkEditPresenter = new PortfolioLinkEditPresenter(this, this);
        mRemotePortfolioLink = (PortfolioLinkDtoBean) getIntent().getSerializableExtra("portfolio_link");
        if (mRemotePortfolioLink != null) {
            String link = mRemotePortfolioLink.getLink();
            if (!TextUtils.isEmpty(link)) {
                mEtPortfolioLink.setText(link);
                // Puts the cursor at the end of the prefilled text.
                mEtPortfolioLink.setSelection(mEtPortfolioLink.getText().length());
            }
        }
    }

    private void initTitleBar() {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.color_faf9f9));
        mTitleBar = findViewById(R.id.resume_title_bar);
        mTitleBar.setMiddleText(getResources().getString(R.string.portfolio_link_edit_title));
        mTitleBar.getLeftImageView().setOnClickListener(this);
        mTitleBar.getLeftImageView().setId(android.R.id.closeButton);

        mTitleBar.setRightText("保存");
        mTitleBar.getRightTextView().setTextColor(ContextCompat.getColor(this, com.calrero.base.R.color.color_ffffff));
        mTitleBar.getRightTextView().setBackgroundResource(com.calrero.base.R.drawable.resume_save_bg_ff6400);
        mTitleBar.getRightTextView().setOnClickListener(this);

        mTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        // onClick dispatches by comparing ids, so the back image, clear icon and save text must
        // keep distinct ids.
        mTitleBar.getRightTextView().setId(android.R.id.button1);
    }

    private void initEditText() {
        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
        mEtPortfolioLink = findViewById(R.id.et_portfolio_link);
        mEtPortfolioLink.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the field has text. For example, tapping
                // clear sets "" and the icon hides again.
                if (!TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == mTitleBar.getLeftImageView().getId()) {
            onBackPressed();
        } else if (v.getId() == mIvClear.getId()) {
            mEtPortfolioLink.setText("");
        } else if (v.getId() == mTitleBar.getRightTextView().getId()) {
            startLoading();
            // Sends the text as typed, without trimming, while portfolioLinkModified compares a
            // trimmed copy. A null editor text is sent as "".
            mLinkEditPresenter.saveResumePortfolioLink(mEtPortfolioLink.getText() != null ? mEtPortfolioLink.getText().toString() : "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSavePortfolioLinkSucceed(String link) {
        endLoading();
        Intent intent = new Intent();
        intent.putExtra("portfolio_link", link);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSavePortfolioLinkFailed() {
        // Leaves the page open with the typed text so the user can try again.
        endLoading();
    }

    @Override
    public void onBackPressed() {
        if (portfolioLinkModified()) {
            // The dialog's listener calls the superclass onBackPressed directly, because calling
            // this override would run the check and open the dialog again.
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment dialogFragment, View view) {
                    PortfolioLinkEditActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With no original bean, the link counts as changed when the trimmed field is non-empty.
     * Otherwise the trimmed field is compared with the original link using Objects.equals. For
     * example, an original of "abc " that is left untouched trims to "abc" and counts as changed,
     * and an original link of null with an empty field also counts as changed because "" differs
     * from null.
     */
    private boolean portfolioLinkModified() {
        String editLinkString = "";
        if (mEtPortfolioLink.getText() != null) {
            editLinkString = mEtPortfolioLink.getText().toString().trim();
        }
        if (mRemotePortfolioLink == null) {
            return !TextUtils.isEmpty(editLinkString);
        }
        return !Objects.equals(editLinkString, mRemotePortfolioLink.getLink());
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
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
