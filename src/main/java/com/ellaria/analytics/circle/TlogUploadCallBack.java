package com.ellaria.analytics.circle;

/**
 * Result of a batch upload: onSuccess only on flag 1, then always onFinish.
 */
public interface TlogUploadCallBack<T> {

    void onSuccess(T request);

    void onFinish(boolean isHaveMore);
}
