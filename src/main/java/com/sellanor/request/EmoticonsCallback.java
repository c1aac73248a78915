/*
 * Result hook for album requests: onSuccess receives the album data, and onFailed receives a code
 * and a message as strings.
 */
package com.sellanor.request;

import com.sellanor.request.entity.EmoticonsResultData;

public interface EmoticonsCallback {
    void onSuccess(EmoticonsResultData data);

    void onFailed(String code, String msg);
}
