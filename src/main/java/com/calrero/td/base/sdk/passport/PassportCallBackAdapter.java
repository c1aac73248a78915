/*
 * Gives every PassportCallBack method an empty body so callers override only what they need;
 * onComplete is an added hook outside the interface.
 */
package com.calrero.td.base.sdk.passport;

import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.net.result.ErrorResult;

/**
 * 通行证回调，按需覆写。PassportManager 在 success 或 error 之后再调 onComplete
 */
public abstract class PassportCallBackAdapter<T> implements PassportCallBack<T> {

    @Override
    public void success(T result) {
    }

    @Override
    public void error(ErrorResult result) {
    }

    @Override
    public void showLoading(boolean show) {
    }

    public void onComplete() {
    }
}
