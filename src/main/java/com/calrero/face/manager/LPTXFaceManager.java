/*
 * Runs face verification tied to the user's name and ID number, using the WbCloudFaceVerifySdk.
 * prepareFaceVerifySignature sends the name and ID number from LPFaceClient's face parameters to
 * the backend and keeps the returned SDK session data in mData. startFaceVerify uses that data to
 * log in to the SDK and open the capture screen. confirmFaceVerify sends the name and ID number
 * again, with the session's orderNo, so the backend can report a certification status. The methods
 * share mData and the context and must be called in that order. Results reach the caller only
 * through the callbacks passed in.
 */
package com.calrero.face.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calrero.face.LPFaceClient;
import com.calrero.face.bean.LPFaceProtocolResult;
import com.calrero.face.bean.param.TXCreateCertParam;
import com.calrero.face.bean.param.TXSdkInfoParam;
import com.calrero.face.bean.result.CreateCertResult;
import com.calrero.face.bean.result.TXSdkInfoResult;
import com.calrero.face.callback.LPCheckFaceProtocolCallBack;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.face.callback.LPFaceProtocol;
import com.calrero.face.callback.LPFaceProtocolCallBack;
import com.calrero.face.exception.LPFaceError;
import com.calrero.face.request.LPFaceHttpProxy;
import com.calrero.face.request.LPFaceHttpProxyImpl;
import com.calrero.face.utils.AppUtils;
import com.calrero.face.utils.FaceLogUtils;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

/**
 * Each instance keeps one context and one SDK session at a time; starting a new prepare round
 * replaces mData.
 */
public class LPTXFaceManager implements LPFaceProtocol {

    private LPFaceHttpProxy mLPFaceHttpProxy;

    /**
     * Set by prepareFaceVerifySignature's success callback whatever the response flag, then read
     * by startFaceVerify and confirmFaceVerify without a null check.
     */
    private TXSdkInfoResult.Data mData; //服务端返回的腾讯刷脸SDK参数

    /**
     * Builds the proxy from the given context; that context must also be an Activity, since
     * startFaceVerify casts it to one.
     */
    public void init(Context context) {

        this.mContext = context;
        mLPFaceHttpProxy = new LPFaceHttpProxyImpl(mContext);
    }

    /**
     * 必传
     *
     * @param context
     */
    public LPTXFaceManager(Context context) {
        // Calls init so the proxy and context are ready before any protocol call.
        init(context);
    }

    private Context mContext;


    /**
     * 判断是否能进行刷脸：腾讯刷脸直接回调成功
     **/
    @Override
    public void canFaceVerifyCallBack(final LPFaceProtocolCallBack callback) {
        // Always succeeds synchronously, so callers can move straight on to
        // prepareFaceVerifySignature.
        callback.onSuccess();
    }

    /**
     * 准备人脸识别参数Signature
     **/
    @Override
    public void prepareFaceVerifySignature(final LPFaceProtocolCallBack callBack) {

        // Besides tenant id, app id and version name, this request adds the name and ID number
        // read from LPFaceClient's face parameters at call time, so those parameters must already
        // be set.
        TXSdkInfoParam txSdkInfoParam = new TXSdkInfoParam(LPFaceClient.getInstance().getTenantId(),
                LPFaceClient.getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext),
                LPFaceClient.getInstance().getLPFaceParam().getName(),
                LPFaceClient.getInstance().getLPFaceParam().getIdNo());
        String url = "/api/com.calrero.cert.face.get-tencent-sdkinfo";

        // Uses getFaceVerify, not the getCheckFaceVerify the check flow uses; the reply's flag
        // decides between success (1) and refusal (0).
        mLPFaceHttpProxy.getFaceVerify(txSdkInfoParam, url, new LPCommonCallBack<TXSdkInfoResult>() {
            @Override
            public void onSuccess(TXSdkInfoResult baseResult) {
                mData = baseResult.data;
                FaceLogUtils.showLog("getFaceVerifyInfoCallBack  #  # onSuccess #   mData = " + mData);
                if (baseResult.flag == 1) {
                    callBack.onSuccess();
                } else if (baseResult.flag == 0) {
                    // 102001101 and -1600 get first flag true, and any other code gets false, so
                    // code "-1600" gives (true, false) and "400" gives (false, false); a flag-0
                    // reply with a null code would throw here.
                    if (baseResult.code.equals("102001101") || baseResult.code.equals("-1600")) {
                        callBack.onFailed(new LPFaceProtocolResult(new LPFaceError(baseResult.code, baseResult.msg), true, false));
                    } else {
                        callBack.onFailed(new LPFaceProtocolResult(new LPFaceError(baseResult.code, baseResult.msg), false, false));
                    }

                }
            }

            @Override
            public void onFailed(String errorcode, String errormsg) {

                // Transport errors ignore the proxy's code and message and report 102001101 with
                // first flag false, so this case can be told apart from the backend-returned code
                // above.
                callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("102001101", "网络错误"), false, false));
            }
        });
    }

    /**
     * 腾讯：启动刷脸页面
     **/
    @Override
    public void startFaceVerify(final LPFaceProtocolCallBack callBack) {
        Bundle args = new Bundle();

        // Copies eight fields of mData plus GRADE mode into the SDK input; a prepare round that
        // never got a response leaves mData null and this line throws.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                mData.faceId,
                mData.orderNo,
                mData.appid,
                mData.apiVersion,
                mData.nonce,
                mData.userId,
                mData.sign,
                FaceVerifyStatus.Mode.GRADE,
                mData.license);

        // initAdvSdk receives the input only through this Bundle entry under the key inputData.
        args.putSerializable("inputData", inputData);

        // Login runs asynchronously; the capture screen opens only after onLoginSuccess, and a
        // failed login reports through onLoginFailed instead.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(mContext, args, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                FaceLogUtils.showLog("onLoginSuccess");
                // The cast to Activity throws ClassCastException if the manager was built with a
                // non-Activity context.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk((Activity) mContext, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // The catch turns any exception here into a code-0 failure, including a
                        // null getError() on an unsuccessful result or a null getRiskInfo() during
                        // the success log, which is evaluated before onSuccess is called.
                        try {
                            if (result != null) {
                                //比对服务域的错误也走成功分支
                                if (result.isSuccess() || result.getError().getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                    FaceLogUtils.showLog("WbCloudFaceVerifySdk 刷脸成功!" + " Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "riskInfo=" + result.getRiskInfo().toString());
                                    callBack.onSuccess();
                                } else {
                                    WbFaceError error = result.getError();
                                    if (error != null) {
                                        // Capture failures use flags (false, true) and forward the
                                        // SDK's code and description.
                                        callBack.onFailed(new LPFaceProtocolResult(new LPFaceError(error.getCode(), error.getDesc()), false, true));
                                        FaceLogUtils.showLog("WbCloudFaceVerifySdk 刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                        if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                            FaceLogUtils.showLog("WbCloudFaceVerifySdk 对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        }
                                    } else {
                                        // No error object on a failed result gives code 0 with an
                                        // empty message.
                                        callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("0", ""), false, true));
                                    }
                                }
                            } else {
                                // A null result fails the same way, then is logged.
                                callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("0", ""), false, true));
                                FaceLogUtils.showLog("WbCloudFaceVerifySdk sdk返回结果为空！");
                            }
                        } catch (Exception e) {
                            callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("0", "查询无结果"), false, true));
                        }

                    }
                });
            }


            @Override
            public void onLoginFailed(WbFaceError error) {
                FaceLogUtils.showLog("onLoginFailed");

                if (error != null) {
                    // Login failures use flags (true, true), so a caller can tell them apart from
                    // capture failures (false, true).
                    callBack.onFailed(new LPFaceProtocolResult(new LPFaceError(error.getCode(), error.getDesc()), true, true));
                    FaceLogUtils.showLog("onLoginFailed 登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                } else {
                    // LP507 stands in when the SDK gives no error object.
                    callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("LP507", "SDK调用认证页面失败"), true, true));
                    FaceLogUtils.showLog("onLoginFailed sdk返回error为空！");
                }
            }

        });
    }

    /**
     * 腾讯：将人脸识别结果提交后台进行处理
     **/
    @Override
    public void confirmFaceVerify(final LPCheckFaceProtocolCallBack callBack) {
        // Sends name and ID number again, together with the orderNo of the session from mData, so
        // prepareFaceVerifySignature must have filled mData first.
        TXCreateCertParam param = new TXCreateCertParam(LPFaceClient.getInstance().getTenantId(),
                LPFaceClient.getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext),
                LPFaceClient.getInstance().getLPFaceParam().getName(),
                LPFaceClient.getInstance().getLPFaceParam().getIdNo(),mData.orderNo);

        String url = "/api/com.calrero.cert.face.create-cert-face-tencent";

        // The reply is judged in two layers: flag 1 means the request was accepted, and certStatus
        // then decides pass or fail.
        mLPFaceHttpProxy.getFaceVerifyVendorSignature(param, url, new LPCommonCallBack<CreateCertResult>() {
            @Override
            public void onSuccess(CreateCertResult baseResult) {
                FaceLogUtils.showLog("TX prepareFaceVerifySignature  #  # onSuccess #   baseResult = " + baseResult.data);
                if (baseResult.flag == 1) {
                    // Only certStatus "2" passes and returns checkId; for example, certStatus "3"
                    // yields -LP10010 with the backend's remark, and data must be non-null
                    // whenever flag is 1.
                    if ("2".equals(baseResult.data.certStatus)) {
                        callBack.onSuccess(baseResult.data.checkId);
                    } else {
                        FaceLogUtils.showLog("TX prepareFaceVerifySignature  #  # onSuccess #   certStatus = " + baseResult.data.certStatus);
                        callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("-LP10010", baseResult.data.remark), false, false));
                    }
                } else {//接口返回失败
                    // Any flag other than 1 forwards the backend code and message with flags
                    // (false, false).
                    callBack.onFailed(new LPFaceProtocolResult(new LPFaceError(baseResult.code, baseResult.msg), false, false));
                }
            }

            @Override
            public void onFailed(String errorcode, String errormsg) {
                // Network failures surface as 102001101, as in prepareFaceVerifySignature.
                callBack.onFailed(new LPFaceProtocolResult(new LPFaceError("102001101", "网络错误"), false, false));
            }
        });
    }

}
