/*
 * Performs an Aliyun face comparison with the ZIMFacade SDK, in the step order the client drives.
 * It reads SDK meta info, trades it with the server for a certify id, runs the SDK verify screen
 * with that id, then asks the server to issue the certificate. Meta info and certify id are kept
 * in fields between steps, so each step relies on the one before it. Its requests carry only
 * tenant, app id, app version and SDK values, never a name or ID number.
 */
package com.calrero.face.manager;

import android.content.Context;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.calrero.face.LPFaceClient;
import com.calrero.face.bean.LPFaceProtocolResult;
import com.calrero.face.bean.param.AliCheckCertifyParam;
import com.calrero.face.bean.param.AliCheckCreateCertParam;
import com.calrero.face.bean.result.AliCertifyResult;
import com.calrero.face.bean.result.CreateCertResult;
import com.calrero.face.callback.LPCheckFaceProtocolCallBack;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.face.callback.LPFaceProtocol;
import com.calrero.face.callback.LPFaceProtocolCallBack;
import com.calrero.face.exception.LPFaceError;
import com.calrero.face.request.LPFaceHttpProxy;
import com.calrero.face.request.LPFaceHttpProxyImpl;
import com.calrero.face.utils.AppUtils;
import com.calrero.face.utils.FaceLogUtils;
import com.calrero.swift.util.StringUtils;

/**
 * 阿里人脸比对SDK类
 **/
public class LPAliCheckFaceManager implements LPFaceProtocol {


    /**
     * Set in canFaceVerifyCallBack and sent to the server in prepareFaceVerifySignature.
     */
    private String mMetaInfo;

    /**
     * Filled from the server reply in prepareFaceVerifySignature, even on failure, and then read
     * by both verify and confirm; it is null when the reply has no data.
     */
    private String mCertifyId;

    private Context mContext;

    private LPFaceHttpProxy mLPFaceHttpProxy;

    public LPAliCheckFaceManager(Context context) {
        init(context);
    }


    /**
     * Runs from the constructor, so each new manager (one per channel lookup) calls
     * ZIMFacade.install again.
     */
    public void init(Context context) {
        mContext = context;
        mLPFaceHttpProxy = new LPFaceHttpProxyImpl(context);
        ZIMFacade.install(mContext);
    }


    @Override
    public void canFaceVerifyCallBack(LPFaceProtocolCallBack lpFaceProtocolCallBack) {
        // 获取sdk初始化中包含了metaInfo的环境值
        mMetaInfo = ZIMFacade.getMetaInfos(mContext);
        // Empty meta info fails with LP506 and both flags true, so the client logs it and may
        // retry.
        if (StringUtils.isEmpty(mMetaInfo)) {
            lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("LP506", "\u83b7\u53d6SDK\u7684Info\u5931\u8d25"), true, true));
        } else {
            // 检验通过，执行callback成功回调
            lpFaceProtocolCallBack.onSuccess();
        }


    }

    @Override
    public void prepareFaceVerifySignature(final LPFaceProtocolCallBack lpFaceProtocolCallBack) {
        // Tenant id and app id come from the client singleton, so they must already be set by init
        // and start.
        AliCheckCertifyParam checkCertifyParam = new AliCheckCertifyParam(LPFaceClient.getInstance().getTenantId(), LPFaceClient.getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext), mMetaInfo);
        mLPFaceHttpProxy.getCheckFaceVerifyVendor(checkCertifyParam, "/api/com.calrero.cert.face.get-ali-certifyid-check", new LPCommonCallBack<AliCertifyResult>() {
            @Override
            public void onSuccess(AliCertifyResult aliCertifyResult) {
                // Read before the flag is checked, so a refused reply still overwrites any earlier
                // id.
                mCertifyId = aliCertifyResult.data != null ? aliCertifyResult.data.certifyId : null;
                FaceLogUtils.showLog("Ali getCheckFaceVerifyVendor  #  # onSuccess #   mCertifyId = " + mCertifyId);
                // Flag 1 counts as success and flag 0 as a refusal.
                if (aliCertifyResult.flag == 1) {
                    lpFaceProtocolCallBack.onSuccess();
                } else if (aliCertifyResult.flag == 0) {
                    // Codes 102001101 and -1600 set the first flag true. Other codes leave both
                    // flags false, so the client neither logs nor retries.
                    if (aliCertifyResult.code.equals("102001101") || aliCertifyResult.code.equals("-1600")) {
                        lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError(aliCertifyResult.code, aliCertifyResult.msg), true, false));
                    } else {
                        lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError(aliCertifyResult.code, aliCertifyResult.msg), false, false));
                    }
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                // On a transport failure the given code and message are dropped in favour of a
                // fixed 102001101 error with both flags false.
                lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("102001101", "\u7f51\u7edc\u9519\u8bef"), false, false));
            }
        });
    }

    @Override
    public void startFaceVerify(final LPFaceProtocolCallBack lpFaceProtocolCallBack) {
        // Starts the SDK verification with the certify id stored by the previous step.
        ZIMFacadeBuilder.create(mContext).verify(mCertifyId, true, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                // Codes 1000 and 2006 hand over to confirm. Any other code, or a null response,
                // fails with only the second flag true. The code joins SDK code and reason, for
                // example code 1001 with reason X gives a-1001-X; a null response gives LP507.
                if (response != null) {
                    // 认证结束
                    if (1000 == response.code || 2006 == response.code) {
                        // 认证成功，请等待服务端回调结果通知
                        lpFaceProtocolCallBack.onSuccess();
                    } else {
                        // 认证流程失败
                        lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("a-" + response.code + "-" + response.reason, response.msg), false, true));
                    }
                } else {
                    // sdk调用未知错误。可以提示用户重新认证
                    lpFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("LP507", "SDK\u8c03\u7528\u8ba4\u8bc1\u9875\u9762\u5931\u8d25"), false, true));
                }
                // Returns true on every path, whatever the outcome.
                return true;
            }
        });
    }

    @Override
    public void confirmFaceVerify(final LPCheckFaceProtocolCallBack lpCheckFaceProtocolCallBack) {
        // Sends the certify id that verify just used so the server can issue the comparison
        // certificate.
        AliCheckCreateCertParam aliCheckCreateCertParam = new AliCheckCreateCertParam(LPFaceClient.getInstance().getTenantId(), LPFaceClient.getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext), mCertifyId);
        mLPFaceHttpProxy.getFaceVerifyVendorSignature(aliCheckCreateCertParam, "/api/com.calrero.cert.face.create-cert-face-ali-check", new LPCommonCallBack<CreateCertResult>() {
            @Override
            public void onSuccess(CreateCertResult createCertResult) {
                if (createCertResult.flag == 1) {
                    // Only certStatus "2" counts as issued, and its checkId becomes the run's
                    // result. Any other status fails with -LP10010, using the server remark as the
                    // message.
                    if ("2".equals(createCertResult.data.certStatus)) {
                        lpCheckFaceProtocolCallBack.onSuccess(createCertResult.data.checkId);
                    } else {
                        FaceLogUtils.showLog("ALI getFaceVerifyVendorSignature  #  # onSuccess #   certStatus = " + createCertResult.data.certStatus);
                        lpCheckFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("-LP10010", createCertResult.data.remark), false, false));
                    }
                } else {
                    // A refused request passes the server code and message through with both flags
                    // false.
                    lpCheckFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError(createCertResult.code, createCertResult.msg), false, false));
                }


            }

            @Override
            public void onFailed(String code, String msg) {
                // A transport failure again becomes the fixed 102001101 error.
                lpCheckFaceProtocolCallBack.onFailed(new LPFaceProtocolResult(new LPFaceError("102001101", "\u7f51\u7edc\u9519\u8bef"), false, false));
            }
        });
    }


}
