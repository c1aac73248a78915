/*
 * Answers the bridge's login calls, mostly by delegating to LoginStoreUtils, LoginUtils,
 * LoginApplication and a static flag on LoginAndRegisterActivity. The one multi-step flow is
 * one-key login. It runs an environment check, then the SDK auth page, then a passport quick login
 * with the returned token. A failure at any step falls back to the phone and SMS page. Pages open
 * from the top activity when there is one, otherwise from the application with a new-task flag.
 */
package com.calrero.login.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.login.LoginApplication;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.activity.LoginByPasswordActivity;
import com.calrero.login.manager.PassportLoginManager;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.lovebridge.provider.IBridgeLoginProvider;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.QuickLoginAuthConfig;
import com.calrero.passport.beans.model.QuickLoginAuthData;
import com.calrero.passport.inter.CheckEnvAvailableListener;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.inter.QuickLoginListener;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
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
        // Lifecycle hooks come from the LoginApplication singleton.
        return LoginApplication.getInstance();
    }

    /** The auth SDK's service type of one-key login. */
    private static final int AUTH_TYPE_LOGIN = 2;

    /**
     * One-key login when the carrier can tell the number: the SDK's auth page hands back a token,
     * which passport logs in with. Without a usable carrier, or when the SDK fails, login goes on
     * on the phone + SMS code page.
     */
    @Override
    public void startOneKeyLoginPage() {
        // Runs the check with a null second argument. Only onSuccess moves on to the auth page,
        // and the code it receives is not used.
        Passport.getInstance().checkEnvAvailable(AUTH_TYPE_LOGIN, null, new CheckEnvAvailableListener() {
            @Override
            public void onSuccess(String code) {
                // Opens the auth page from the top activity when there is one, with a default
                // QuickLoginAuthConfig.
                Passport.getInstance().quickLoginAuth(getLaunchContext(), new QuickLoginAuthConfig(), 5000,
                        new QuickLoginListener<QuickLoginAuthData>() {
                            @Override
                            public void onSuccess(QuickLoginAuthData data) {
                                // Both outcomes of quickLogin's request call quickLoginQuit before
                                // anything else.
                                quickLogin(data.getToken());
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                startSmsLoginPage();
                            }
                        });
            }

            @Override
            public void onFail() {
                startSmsLoginPage();
            }
        });
    }

    private void quickLogin(String token) {
        // Runs before the request. On success it pairs with afterPassportLoginSuccess; on error
        // LoginApplication dispatches a fail event instead.
        PassportLoginManager.getInstance().beforePassportLogin();
        Passport.getInstance().quickLogin(token, 0, LoginStoreUtils.getUserLoginCountry(), new PassportSimpleCallback<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                Passport.getInstance().quickLoginQuit();
                // The same "2" is passed on the success path and to beanExchange on the error
                // path.
                PassportLoginManager.getInstance().afterPassportLoginSuccess(result, "2");
            }

            @Override
            public void error(ErrorResult error) {
                Passport.getInstance().quickLoginQuit();
                LoginApplication.getInstance().dispatchPassportLoginFail(LoginUtils.beanExchange(error, "2"));
                // Login listeners hear the failure before the SMS page opens.
                startSmsLoginPage();
            }
        });
    }

    private Context getLaunchContext() {
        // Prefers the top activity so the new page joins its task, and falls back to the
        // application context.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        return activity != null ? activity : LoginApplication.getInstance().getApplication();
    }

    private void startSmsLoginPage() {
        Context context = getLaunchContext();
        // Returns when neither a top activity nor an application is available, opening nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        // Lives in a static field of LoginAndRegisterActivity, so this getter and setNewUser share
        // one value across the process.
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
     * Nothing to fetch ahead: the auth page gets the number when it opens (startOneKeyLoginPage).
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
        // Login state and login name come from LoginStoreUtils at each call.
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
