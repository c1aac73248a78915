/*
 * Each request takes a parameter bean and, except for the failure report, an endpoint path. The
 * result comes back through an LPCommonCallBack, either as a parsed result or as an error code and
 * message.
 */
package com.calrero.face.request;

import com.calrero.face.bean.param.FailedLogParam;
import com.calrero.face.bean.result.AliCertifyResult;
import com.calrero.face.bean.result.CreateCertResult;
import com.calrero.face.bean.result.FailedLogResult;
import com.calrero.face.bean.result.TXSdkInfoResult;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * Server requests of a face session; urlPath is appended to the configured host.
 */
public interface LPFaceHttpProxy {

    /**
     * Both of the next two calls answer with an AliCertifyResult and accept any BaseParamBean, so
     * the caller chooses the parameter type.
     */
    void getFaceVerifyVendor(BaseParamBean param, String urlPath, LPCommonCallBack<AliCertifyResult> callBack);

    void getCheckFaceVerifyVendor(BaseParamBean param, String urlPath, LPCommonCallBack<AliCertifyResult> callBack);

    void getFaceVerify(BaseParamBean param, String urlPath, LPCommonCallBack<TXSdkInfoResult> callBack);

    void getCheckFaceVerify(BaseParamBean param, String urlPath, LPCommonCallBack<TXSdkInfoResult> callBack);

    void getFaceVerifyVendorSignature(BaseParamBean param, String urlPath, LPCommonCallBack<CreateCertResult> callBack);

    /**
     * This is the only call without a urlPath, so its endpoint is fixed by the implementation.
     */
    void reportFaceVerifyFailed(FailedLogParam param, LPCommonCallBack<FailedLogResult> callBack);
}
