package com.calrero.face.callback;

import com.calrero.face.exception.LPFaceError;

/**
 * Outcome of a whole face session for the caller of LPFaceClient.start.
 */
public interface LPFaceResultCallBack {

    void onSuccess(String checkId);

    void onFailed(LPFaceError error);
}
