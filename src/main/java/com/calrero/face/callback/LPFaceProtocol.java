package com.calrero.face.callback;

/**
 * Steps of one vendor's face verification, run in this order by LPFaceClient.
 */
public interface LPFaceProtocol {

    /** Whether the vendor SDK can run on this device. */
    void canFaceVerifyCallBack(LPFaceProtocolCallBack callBack);

    /** Fetches the vendor parameters from the server. */
    void prepareFaceVerifySignature(LPFaceProtocolCallBack callBack);

    /** Runs the vendor verification screen. */
    void startFaceVerify(LPFaceProtocolCallBack callBack);

    /** Lets the server confirm the result. */
    void confirmFaceVerify(LPCheckFaceProtocolCallBack callBack);
}
