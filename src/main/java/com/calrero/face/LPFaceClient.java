/*
 * Runs one face-verification session through a process-wide singleton. init stores the context and
 * config and builds the HTTP helpers. start validates the input and asks the server which vendor
 * channel to use. The chosen vendor protocol then runs four asynchronous steps in fixed order,
 * each started only from the previous step's success callback: canFaceVerifyCallBack,
 * prepareFaceVerifySignature, startFaceVerify and confirmFaceVerify. Failures before confirm pass
 * through reportFailed and checkRetry, which can rerun the whole lookup once. Run state lives in
 * shared fields, so overlapping runs overwrite each other.
 */
package com.calrero.face;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.face.bean.LPFaceProtocolResult;
import com.calrero.face.bean.param.FailedLogParam;
import com.calrero.face.bean.result.ChannelResult;
import com.calrero.face.bean.result.FailedLogResult;
import com.calrero.face.callback.LPCheckFaceProtocolCallBack;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.face.callback.LPFaceProtocol;
import com.calrero.face.callback.LPFaceProtocolCallBack;
import com.calrero.face.callback.LPFaceResultCallBack;
import com.calrero.face.config.LPFaceConfig;
import com.calrero.face.config.LPFaceParam;
import com.calrero.face.exception.LPFaceError;
import com.calrero.face.manager.LPAliCheckFaceManager;
import com.calrero.face.manager.LPAliFaceManager;
import com.calrero.face.manager.LPTXCheckFaceManager;
import com.calrero.face.manager.LPTXFaceManager;
import com.calrero.face.request.ChannelRequest;
import com.calrero.face.request.LPFaceHttpProxy;
import com.calrero.face.request.LPFaceHttpProxyImpl;
import com.calrero.face.utils.AppUtils;
import com.calrero.face.utils.FaceLogUtils;
import com.calrero.swift.util.StringUtils;

public class LPFaceClient {

    /**
     * Name and ID number of the current run; the Ali recognition manager reads them back through
     * getLPFaceParam.
     */
    private LPFaceParam mLPFaceParam;

    /**
     * Copied from the param in start and sent with vendor requests and failure logs.
     */
    private String mTenantId;

    private Context mContext;

    private LPFaceConfig mLPFaceConfig;

    private LPFaceResultCallBack mLPFaceResultCallBack;

    /**
     * Recomputed on each isCanRetry call, so its stored value only mirrors the last decision; the
     * decision itself comes from mFailedCount.
     */
    private boolean mCanRetry = false;

    /**
     * Set by init; until then start fails at once with -LP10000.
     */
    private boolean mInit = false;

    /**
     * Retries used in the current run; start and clean reset it to 0, and with the limit in
     * isCanRetry a run gets at most one retry.
     */
    private int mFailedCount;

    private LPFaceHttpProxy mLPFaceHttpProxy;

    private ChannelRequest mChannelRequest;

    /**
     * Channel code from the server, where "0" and "1" select a vendor; it is also sent in failure
     * logs and emptied by init and clean.
     */
    private String mCurrChannel;

    /**
     * Holds the manager built for channel "0"; setResult replaces it on every lookup, retries
     * included.
     */
    private LPFaceProtocol mALIProtocol;

    private LPFaceProtocol mTXProtocol;

    /**
     * 0, which start always sets, makes setResult build the recognition managers; any other value
     * builds the comparison (check) managers.
     */
    private int mFaceType;


    /**
     * Holder idiom: the JVM creates instance the first time getInstance touches INNER, and class
     * initialization guarantees it is created once.
     */
    private static class INNER {
        private static final LPFaceClient instance = new LPFaceClient();
    }

    private LPFaceClient() {

    }

    public static LPFaceClient getInstance() {
        return INNER.instance;
    }


    /**
     * Must run before start. The application context goes to the shared tool delegate, while the
     * given context is kept for managers and HTTP helpers; a second call replaces config and
     * helpers.
     */
    public void init(Context context, LPFaceConfig config) {
        mInit = true;
        mCurrChannel = "";
        mContext = context;
        mLPFaceConfig = config;
        CommToolAppDelegate.initContext(context.getApplicationContext());
        mLPFaceHttpProxy = new LPFaceHttpProxyImpl(context);
        mChannelRequest = new ChannelRequest(context);
    }

    /**
     * Every outcome, validation errors included, reaches resultCallBack. Example: an empty ID
     * number fails with -LP10001 before any network call.
     */
    public void start(LPFaceParam param, LPFaceResultCallBack resultCallBack) {
        if (!mInit) {
            resultCallBack.onFailed(new LPFaceError("-LP10000", "SDK \u672a\u521d\u59cb\u5316"));
            return;
        }
        // The config is checked here rather than in init, so a null config only surfaces at start.
        if (StringUtils.isEmpty(param.getName()) || StringUtils.isEmpty(param.getIdNo()) || mLPFaceConfig == null || StringUtils.isEmpty(mLPFaceConfig.getAppId())) {
            resultCallBack.onFailed(new LPFaceError("-LP10001", "\u53c2\u6570\u9519\u8bef"));
            return;
        }
        mLPFaceParam = param;
        mTenantId = param.getTenantId();
        mLPFaceResultCallBack = resultCallBack;
        // Each start runs recognition and clears any retry count left by an earlier run.
        mFaceType = 0;
        mFailedCount = 0;
        startFace();
    }

    /**
     * 人脸识别接口
     */
    private void startFace() {
        // Recognition and comparison both begin with the same channel lookup; mFaceType only
        // matters later, when setResult picks a manager.
        checkChannel();
    }

    /**
     * 人脸比对接口
     */

    private void startCheckFace() {
        checkChannel();
    }

    public LPFaceParam getLPFaceParam() {
        return mLPFaceParam;
    }

    public String getTenantId() {
        return mTenantId;
    }

    public LPFaceConfig getLPFaceConfig() {
        return mLPFaceConfig;
    }


    /**
     * Step one: a success moves on to the signature step, and a failure goes to reportFailed.
     */
    private void canFaceVerify(final LPFaceProtocol lpFaceProtocol) {
        lpFaceProtocol.canFaceVerifyCallBack(new LPFaceProtocolCallBack() {
            @Override
            public void onSuccess() {
                prepareFaceVerify(lpFaceProtocol);
            }

            @Override
            public void onFailed(LPFaceProtocolResult lpFaceProtocolResult) {
                reportFailed(lpFaceProtocolResult);
            }


        });
    }

    /**
     * Step two fetches the server-side certify data the vendor SDK needs.
     */
    private void prepareFaceVerify(final LPFaceProtocol lpFaceProtocol) {
        lpFaceProtocol.prepareFaceVerifySignature(new LPFaceProtocolCallBack() {
            @Override
            public void onSuccess() {
                startFaceVerify(lpFaceProtocol);
            }

            @Override
            public void onFailed(LPFaceProtocolResult lpFaceProtocolResult) {
                reportFailed(lpFaceProtocolResult);
            }


        });
    }

    /**
     * Step three runs the vendor SDK verification on the device.
     */
    private void startFaceVerify(final LPFaceProtocol lpFaceProtocol) {
        lpFaceProtocol.startFaceVerify(new LPFaceProtocolCallBack() {
            @Override
            public void onSuccess() {
                confirmFace(lpFaceProtocol);
            }

            @Override
            public void onFailed(LPFaceProtocolResult lpFaceProtocolResult) {
                reportFailed(lpFaceProtocolResult);
            }
        });
    }

    /**
     * Step four gets the final result from the server; its failures skip reporting and retry and
     * go straight to the caller.
     */
    private void confirmFace(LPFaceProtocol lpFaceProtocol) {
        lpFaceProtocol.confirmFaceVerify(new LPCheckFaceProtocolCallBack() {
            @Override
            public void onSuccess(String s) {
                if (mLPFaceResultCallBack != null) {
                    // The string passed on is the checkId returned by the Ali managers' confirm
                    // step.
                    mLPFaceResultCallBack.onSuccess(s);
                }
            }

            @Override
            public void onFailed(LPFaceProtocolResult lpFaceProtocolResult) {
                if (mLPFaceResultCallBack != null) {
                    mLPFaceResultCallBack.onFailed(lpFaceProtocolResult.error);
                }
            }
        });
    }

    /**
     * 获取厂商类型
     */
    private void checkChannel() {
        // A failed lookup becomes error 102001101 with both flags false, so reportFailed logs
        // nothing and checkRetry ends the run.
        mChannelRequest.getChannel(new LPCommonCallBack<ChannelResult>() {
            @Override
            public void onSuccess(ChannelResult channelResult) {
                setResult(channelResult);
            }

            @Override
            public void onFailed(String code, String msg) {
                LPFaceProtocolResult faceProtocolResult = new LPFaceProtocolResult(new LPFaceError("102001101", "\u7f51\u7edc\u9519\u8bef"), false, false);
                reportFailed(faceProtocolResult);
            }
        });
    }

    private void setResult(ChannelResult channelResult) {
        // Stored before branching so that a later failure log carries this channel.
        mCurrChannel = channelResult.data.channel;
        FaceLogUtils.showLog("getChannel  #  # channel # " + mCurrChannel);
        // An empty channel ends the run at once with -LP10003, with no report and no retry.
        if (StringUtils.isEmpty(mCurrChannel)) {
            mLPFaceResultCallBack.onFailed(new LPFaceError("-LP10003", "\u65e0\u53ef\u7528\u5382\u5546"));
            clean();
            return;
        }
        // A fresh manager per lookup means a retry starts with a new certify id rather than an
        // earlier one.
        if ("0".equals(mCurrChannel)) {
            if (mFaceType == 0) {
                mALIProtocol = new LPAliFaceManager(mContext);
            } else {
                mALIProtocol = new LPAliCheckFaceManager(mContext);
            }
            canFaceVerify(mALIProtocol);
        } else if ("1".equals(mCurrChannel)) {
            if (mFaceType == 0) {
                mTXProtocol = new LPTXFaceManager(mContext);
            } else {
                mTXProtocol = new LPTXCheckFaceManager(mContext);
            }
            canFaceVerify(mTXProtocol);
        }

    }

    /**
     * Logs to the server only when the result asks for it; whether or not the log call succeeds,
     * the run continues in checkRetry.
     */
    private void reportFailed(final LPFaceProtocolResult lpFaceProtocolResult) {
        if (lpFaceProtocolResult.isReport) {
            FailedLogParam failedLogParam = new FailedLogParam(mTenantId, getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext), mCurrChannel, lpFaceProtocolResult.error.getCode(), lpFaceProtocolResult.error.getMsg());
            mLPFaceHttpProxy.reportFaceVerifyFailed(failedLogParam, new LPCommonCallBack<FailedLogResult>() {
                @Override
                public void onSuccess(FailedLogResult failedLogResult) {
                    // The server's reply code and message replace the vendor error, so the caller
                    // sees the server's version.
                    lpFaceProtocolResult.error = new LPFaceError(failedLogResult.data.code, failedLogResult.data.msg);
                    checkRetry(lpFaceProtocolResult);
                }

                @Override
                public void onFailed(String s, String s1) {
                    // reporting failed, continue with the original error
                    checkRetry(lpFaceProtocolResult);
                }
            });
        } else {
            checkRetry(lpFaceProtocolResult);
        }


    }

    /**
     * Example: the first failure with count 0 restarts the lookup, and the count becomes 1. A
     * second failure sees 1 < 1 as false, cleans up and hands the error to the caller.
     */
    private void checkRetry(LPFaceProtocolResult lpFaceProtocolResult) {
        if (isCanRetry() && lpFaceProtocolResult.retry) {
            if (mFaceType == 0) {
                startFace();
            } else {
                startCheckFace();
            }
            // The count rises after the restart is triggered; only a later checkRetry reads it.
            addFailedCount();
        } else {
            clean();
            if (mLPFaceResultCallBack != null) {
                mLPFaceResultCallBack.onFailed(lpFaceProtocolResult.error);
            }
        }
    }

    private void addFailedCount() {
        mFailedCount++;
    }

    private boolean isCanRetry() {
        mCanRetry = mFailedCount < 1;
        return mCanRetry;
    }

    /**
     * Resets retry state and channel but keeps param, callback and managers.
     */
    private void clean() {
        mCanRetry = false;
        mFailedCount = 0;
        mCurrChannel = "";
    }


}
