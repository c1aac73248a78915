package com.calrero.passport.inter;

import com.calrero.passport.net.result.ErrorResult;

/**
 * Result of one passport request: loading is shown while it runs, then success or error is called.
 */
public interface PassportCallBack<T> {

    void success(T result);

    void error(ErrorResult result);

    void showLoading(boolean show);
}
