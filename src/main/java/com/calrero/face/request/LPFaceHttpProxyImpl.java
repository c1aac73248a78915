/*
 * Sends the face-verification HTTP calls behind the LPFaceHttpProxy interface: fetching init
 * parameters and checking identity for the AliCertifyResult and TXSdkInfoResult flows, getting a
 * signature as CreateCertResult, and reporting failure logs. Each method follows one pattern:
 * build the URL with getUrl from the LPFaceClient host, log the URL and param, post the param
 * through a fresh NetOperate built on the stored context, and then pass the typed response to
 * onSuccess or the error code and message to onFailed. The methods share no state apart from the
 * context, so they can be called independently and in any order.
 */
package com.calrero.face.request;

import android.content.Context;

import com.calrero.face.LPFaceClient;
import com.calrero.face.bean.param.FailedLogParam;
import com.calrero.face.bean.result.AliCertifyResult;
import com.calrero.face.bean.result.CreateCertResult;
import com.calrero.face.bean.result.FailedLogResult;
import com.calrero.face.bean.result.TXSdkInfoResult;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.face.utils.FaceLogUtils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * des 网络请求代理实现类
 */
public class LPFaceHttpProxyImpl implements LPFaceHttpProxy {
    /**
     * Context given to every NetOperate this class creates; it is set once in the constructor.
     */
    private Context mContext;

    public LPFaceHttpProxyImpl(Context context) {
        this.mContext = context;
    }

    /**
     * 请求 阿里  初始化参数
     *
     * @param param
     * @param urlPath
     * @param callBack
     */
    @Override
    public void getFaceVerifyVendor(BaseParamBean param, String urlPath, final LPCommonCallBack<AliCertifyResult> callBack) {
        // The caller supplies the path, and getUrl joins it to the configured host, or yields an
        // empty string when no LPFaceClient instance exists.
        String url = getUrl(urlPath);
        // Both log lines go through FaceLogUtils and print only when its debug flag is true.
        FaceLogUtils.showLog("getFaceVerifyVendor # url #" + url);
        FaceLogUtils.showLog("getFaceVerifyVendor # param #" + param.toString());
        // A new NetOperate is built for each call, and the body is parsed into AliCertifyResult,
        // the class passed as the last callBack argument, before onResponse runs.
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<AliCertifyResult>() {
                    @Override
                    public void onResponse(AliCertifyResult response) {
                        // Only response.data is logged, but the whole response object goes to the
                        // caller.
                        FaceLogUtils.showLog("getFaceVerifyVendor Ali #  # onResponse # " + response.data.toString());
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("getFaceVerifyVendor # Ali  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        // Concatenation turns msgcode into the String code that onFailed takes;
                        // the message is passed unchanged.
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, AliCertifyResult.class).doRequestV1(false);
    }


    /**
     * 请求 阿里 核对身份信息接口
     *
     * @param param
     * @param urlPath
     * @param callBack
     */
    @Override
    public void getCheckFaceVerifyVendor(BaseParamBean param, String urlPath, final LPCommonCallBack<AliCertifyResult> callBack) {
        // Same flow and the same AliCertifyResult type as getFaceVerifyVendor; only the caller's
        // path and the log labels differ, so the path chosen by the caller decides which server
        // step runs.
        String url = getUrl(urlPath);
        FaceLogUtils.showLog("getCheckFaceVerifyVendor # url #" + url);
        FaceLogUtils.showLog("getCheckFaceVerifyVendor # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<AliCertifyResult>() {
                    @Override
                    public void onResponse(AliCertifyResult response) {
                        FaceLogUtils.showLog("getCheckFaceVerifyVendor Ali #  # onResponse # " + response.data.toString());
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("getCheckFaceVerifyVendor # Ali  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, AliCertifyResult.class).doRequestV1(false);
    }

    /**
     * 请求 腾讯  初始化参数
     *
     * @param param
     * @param urlPath
     * @param callBack
     */
    @Override
    public void getFaceVerify(BaseParamBean param, String urlPath, final LPCommonCallBack<TXSdkInfoResult> callBack) {
        // Init request for the TX flow; the body is parsed into TXSdkInfoResult and delivered to
        // the caller without any checks on its fields.
        String url = getUrl(urlPath);
        FaceLogUtils.showLog("getFaceVerify # url #" + url);
        FaceLogUtils.showLog("getFaceVerify # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<TXSdkInfoResult>() {
                    @Override
                    public void onResponse(TXSdkInfoResult response) {
                        FaceLogUtils.showLog("getFaceVerify TX #  # onResponse # " + response.data.toString());
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("getFaceVerify # TX  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, TXSdkInfoResult.class).doRequestV1(false);
    }

    /**
     * 请求 腾讯 核对身份信息接口
     *
     * @param param
     * @param urlPath
     * @param callBack
     */
    @Override
    public void getCheckFaceVerify(BaseParamBean param, String urlPath, final LPCommonCallBack<TXSdkInfoResult> callBack) {
        // Identity check for the TX flow; it shares its result type and handling with
        // getFaceVerify and differs only in the path the caller passes.
        String url = getUrl(urlPath);
        FaceLogUtils.showLog("getCheckFaceVerify # url #" + url);
        FaceLogUtils.showLog("getCheckFaceVerify # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<TXSdkInfoResult>() {
                    @Override
                    public void onResponse(TXSdkInfoResult response) {
                        FaceLogUtils.showLog("getCheckFaceVerify TX #  # onResponse # " + response.data.toString());
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("getCheckFaceVerify # TX  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, TXSdkInfoResult.class).doRequestV1(false);
    }

    /**
     * 请求业务接口  获取签名
     *
     * @param param
     * @param urlPath
     * @param callBack
     */
    @Override
    public void getFaceVerifyVendorSignature(BaseParamBean param, String urlPath, final LPCommonCallBack<CreateCertResult>
            callBack) {
        // Signature request; the response is parsed into CreateCertResult and forwarded as is,
        // while a failure reaches the caller only as a code and a message.
        String url = getUrl(urlPath);
        FaceLogUtils.showLog("getFaceVerifyVendorSignature # url #" + url);
        FaceLogUtils.showLog("getFaceVerifyVendorSignature # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<CreateCertResult>() {
                    @Override
                    public void onResponse(CreateCertResult response) {
                        FaceLogUtils.showLog("getFaceVerifyVendorSignature  #  # onResponse # " + response.data.toString());
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("getFaceVerifyVendorSignature #  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, CreateCertResult.class).doRequestV1(false);
    }


    /**
     * 请求 上报 失败日志 接口
     *
     * @param param
     * @param callBack
     */
    @Override
    public void reportFaceVerifyFailed(FailedLogParam param, final LPCommonCallBack<FailedLogResult> callBack) {
        // Unlike the other methods, the path is fixed here, so callers pass only the
        // FailedLogParam, and the URL is still the host plus this path.
        String url = getUrl("/api/com.calrero.cert.face.report-error-log");
        FaceLogUtils.showLog("reportFaceVerifyFailed # url #" + url);
        FaceLogUtils.showLog("reportFaceVerifyFailed # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<FailedLogResult>() {
                    @Override
                    public void onResponse(FailedLogResult response) {
                        FaceLogUtils.showLog("reportFaceVerifyFailed  #  # onResponse # " + response.data.toString());
                        // The report's outcome comes back through the same callback pattern, so
                        // the caller decides whether a failed report matters.
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        FaceLogUtils.showLog("reportFaceVerifyFailed #  #onErrorResponse #" + errorProxy.msgcode + "  ---  " + errorProxy.getMessage());
                        // Errors take the same route as in every other method here: the code as a
                        // String, plus the message.
                        callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
                    }

                }, FailedLogResult.class).doRequestV1(false);
    }


    /**
     * url = host + urlPath
     *
     * @param urlPath
     * @return
     */
    private String getUrl(String urlPath) {
        String url = "";
        // Without an LPFaceClient instance there is no host to read, so the method returns early
        // instead of dereferencing null.
        if (LPFaceClient.getInstance() == null) {
            return url;
        }
        // Plain concatenation with no separator or encoding: host "H" and path "/api/x" give
        // "H/api/x", so the path has to carry its own leading slash.
        url = LPFaceClient.getInstance().getLPFaceConfig().getHost() + urlPath;
        return url;
    }

}
