package com.calrero.passport.inter;

/**
 * A PassportCallBack for callers that show no loading state of their own.
 */
public abstract class PassportSimpleCallback<T> implements PassportCallBack<T> {

    @Override
    public void showLoading(boolean show) {
    }
}
