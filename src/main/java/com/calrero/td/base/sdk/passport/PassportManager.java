/*
 * Eager singleton that turns each call into a passport request. It builds the model (a business id
 * for auto-login, a logout scope for each logout) and passes the caller's adapter through wrap.
 * wrap forwards every callback and adds onComplete after success or error, so the adapter finishes
 * the same way on both paths.
 */
package com.calrero.td.base.sdk.passport;

import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.BusinessIdModel;
import com.calrero.passport.beans.model.LogoutModel;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;

/**
 * 通行证请求的统一入口，结果交给 PassportCallBackAdapter，结束时都会调 onComplete
 */
public class PassportManager {

    /**
     * 自动登录用的业务 id
     */
    private static final String BUSINESS_ID = "1100100012";

    private static final PassportManager instance = new PassportManager();

    private PassportManager() {
    }

    public static PassportManager getInstance() {
        return instance;
    }

    /**
     * 用已存的登录态续期（刷新 cookie）
     */
    public void autoLogin(PassportCallBackAdapter<LoginResult> adapter) {
        // Every auto-login sends the same fixed business id constant.
        Passport.getInstance().autoLogin(new BusinessIdModel(BUSINESS_ID), wrap(adapter));
    }

    public void logoutAllDevice(PassportCallBackAdapter<BackUrlResult> adapter) {
        // The two logout methods differ only in scope: all devices here, the current device in
        // logoutCurrentDevice.
        Passport.getInstance().logout(new LogoutModel(LogoutModel.LogoutWay.LOGOUT_ALL_DEVICES), wrap(adapter));
    }

    public void logoutCurrentDevice(PassportCallBackAdapter<BackUrlResult> adapter) {
        Passport.getInstance().logout(new LogoutModel(LogoutModel.LogoutWay.LOGOUT_CURRENT_DEVICE), wrap(adapter));
    }

    /** The adapter may be null (logout after the local session is gone reports to no one). */
    private <T> PassportCallBack<T> wrap(final PassportCallBackAdapter<T> adapter) {
        // A fresh anonymous callback is made for each request and captures that request's adapter.
        return new PassportCallBack<T>() {
            @Override
            public void success(T result) {
                if (adapter != null) {
                    adapter.success(result);
                    // onComplete runs after success returns, so it sees any state success set; an
                    // exception thrown in success skips it.
                    adapter.onComplete();
                }
            }

            @Override
            public void error(ErrorResult result) {
                if (adapter != null) {
                    adapter.error(result);
                    adapter.onComplete();
                }
            }

            @Override
            public void showLoading(boolean show) {
                if (adapter != null) {
                    // Loading changes are forwarded without onComplete, since they do not end the
                    // request.
                    adapter.showLoading(show);
                }
            }
        };
    }
}
