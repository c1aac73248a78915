package com.calrero.face.callback;

import com.calrero.face.bean.LPFaceProtocolResult;

/**
 * Outcome of one step of a vendor manager.
 */
public interface LPFaceProtocolCallBack {

    void onSuccess();

    void onFailed(LPFaceProtocolResult result);
}
