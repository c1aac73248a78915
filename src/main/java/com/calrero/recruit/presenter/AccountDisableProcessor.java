/*
 * Drives the disabled-account warning page: it fills the title, message and button from the
 * activity's intent and string resources, and a button tap opens a confirm dialog. Confirming asks
 * AccountDisableErrorPresenter to unbind certification with request code 37; when the presenter
 * reports success for that code, the user is dispatched to the recruit side. The processor is the
 * presenter's view, attached in onCreate and dropped in onDestroy, and it hands the activity back
 * as its context. Both failure callbacks are empty, so a failed request leaves the page as it was.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.certification.AuthWarningActivity;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.presenter.certification.AccountDisableErrorPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.button.CustomButton;

public class AccountDisableProcessor implements AuthWarningActivity.WarningPagerProcessor, IView<Object, Object, HttpErrorProxy> {

    private Activity mActivity;
    private TextView mVContent;
    private CustomButton mVButton;
    private TextView mVTitle;
    private AccountDisableErrorPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Window window) {
        // The activity must be stored first, because initData reads its intent and strings and the
        // dialog is built on it.
        mActivity = activity;
        mPresenter = new AccountDisableErrorPresenter();
        // The view is attached before any request can start; the unbind request can only be sent
        // later, from the dialog.
        mPresenter.takeView(this);
        initView(window);
        initData();
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running without onCreate having created the presenter.
        if (mPresenter != null) {
            mPresenter.dropView();
        }
    }

    /**
     * Looks the three views up in the window's decor view; the layout must supply the content,
     * button and title ids, or the later setText calls hit a null view.
     */
    private void initView(Window window) {
        mVContent = (TextView) window.getDecorView().findViewById(R.id.content);
        mVButton = (CustomButton) window.getDecorView().findViewById(R.id.button);
        mVTitle = (TextView) window.getDecorView().findViewById(R.id.title);
    }

    private void initData() {
        // The MSG extra is optional; without it the content view keeps whatever text the layout
        // gives it.
        String msg = mActivity.getIntent().getStringExtra("MSG");
        if (msg != null) {
            mVContent.setText(msg);
        }
        mVTitle.setText(mActivity.getString(R.string.recruit_account_disabled));
        mVButton.setText(mActivity.getString(R.string.recruit_afresh_authentication));
        mVButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        new BaseTwoButtonTitleDialog(mActivity).setTitleStr(mActivity.getString(R.string.recruit_un_bundling_certification_title)).setContent(mActivity.getString(R.string.recruit_un_bundling_certification_des)).setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                // The left button only closes the dialog and sends no request.
                dialog.dismiss();
            }
        }).setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                // request code 37 identifies the unbinding request in onSuccess
                mPresenter.UnBundlingCertification(37);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onSuccess(int requestWhat, Object param, Object o1) {
        // Only the unbinding request code leads anywhere; success for any other request code is
        // ignored.
        if (requestWhat == 37) {
            RecruitDispatchManager.toRecruit(mActivity);
        }
    }

    @Override
    public void onDataFail(int requestWhat, Object param, Object o1) {

    }

    @Override
    public void onFail(int requestWhat, Object param, HttpErrorProxy errorProxy) {

    }
}
