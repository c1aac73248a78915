package com.calrero.face.callback;

import com.calrero.face.bean.LPFaceProtocolResult;

/**
 * Outcome of the confirm step: the check id on success.
 */
public interface LPCheckFaceProtocolCallBack {

    void onSuccess(String checkId);

    void onFailed(LPFaceProtocolResult result);
}
