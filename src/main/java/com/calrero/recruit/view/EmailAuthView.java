package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.GetEmailResult;

/**
 * Email verification callbacks: email list loaded, code sent with its check id, check passed.
 */
public interface EmailAuthView {

    void loadEmailsSuccess(GetEmailResult.Data data);

    void sendCodeSuccess(String checkId);

    void checkSuccess(String email);

    void showEmailStyleDialog();
}
