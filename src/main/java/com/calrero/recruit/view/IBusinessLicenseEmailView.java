package com.calrero.recruit.view;

import android.app.Activity;

import java.util.List;

/**
 * Callbacks for email-based business verification: offer email suffixes, send a code, start the
 * countdown, and report style status.
 */
public interface IBusinessLicenseEmailView {

    void showEmailStyleDialog();

    void getEmailTailSuccess(List<String> emailTailList);

    void onLoadSuccess(String checkId);

    void startCountDownTimer();

    void onLoadFailure(String error);

    Activity getActivity();

    void checkEmailStyle(int status);
}
