package com.calrero.login.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.login.LoginApplication;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.activity.LoginByPasswordActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.lovebridge.provider.IBridgeLoginProvider;
import com.calrero.passport.Passport;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

/**
 * The login module behind the bridge: login state, the login listeners and the login pages.
 */
public class LoginProviderImpl implements IBridgeLoginProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return LoginApplication.getInstance();
    }

    /**
     * The one-key auth page belongs to the gateway SDK, whose app secret the sources do not hold,
     * so login starts on the phone + SMS code page.
     */
    @Override
    public void startOneKeyLoginPage() {
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
        } else {
            Context context = LoginApplication.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void addPassportLoginListener(IPassportLoginListener listener) {
        LoginApplication.getInstance().addPassportLoginListener(listener);
    }

    @Override
    public String getLoginByPasswordActivityName() {
        return LoginByPasswordActivity.class.getName();
    }

    @Override
    public String getLoginAndRegisterActivityName() {
        return LoginAndRegisterActivity.class.getName();
    }

    @Override
    public boolean isNewUser() {
        return LoginAndRegisterActivity.isNewUser;
    }

    @Override
    public void setNewUser(boolean isNewUser) {
        LoginAndRegisterActivity.isNewUser = isNewUser;
    }

    @Override
    public void hideOneKeyLoginLoadingDialog() {
        Passport.getInstance().quickLoginHideLoading();
    }

    /**
     * Nothing to fetch ahead: the number is only pre-fetched for the one-key auth page, which is
     * not started (see startOneKeyLoginPage).
     */
    @Override
    public void preLoadPhoneNumber() {
    }

    @Override
    public String getDynamicUserId() {
        return LoginStoreUtils.getDynamicUserId();
    }

    @Override
    public boolean hasLogin() {
        return LoginStoreUtils.hasLogin();
    }

    @Override
    public String getLoginName() {
        return LoginStoreUtils.getUserLoginName();
    }

    @Override
    public void startVisitorIntroducePage() {
        LoginUtils.startVisitorIntroducePage();
    }

    @Override
    public void startCountrySelectPage() {
        LoginUtils.startCountrySelectPage();
    }
}
