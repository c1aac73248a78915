/*
 * Sends one player statistics report to the gateway host's monitoring endpoint. The uploader is
 * set up by setters after construction: setHost picks the host model, setLiveAuthToken an optional
 * token, setDebug whether outcomes are logged. uploadTXCDNPlayerStatusLog converts the model to
 * request parameters and fires an asynchronous request whose result is only logged.
 */
package calrero.live.log.request;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import calrero.live.log.LPTXCDNPlayerNetStatusModel;
import calrero.live.utils.Utils;
import calrero.live.log.request.param.TXCDNPlayerStatusParam;

public class LiveLogUploader {

    private LPLiveHostModel mLPLiveHostModel;
    private Context context;
    private boolean isDebug;
    private String liveAuthToken;

    public LiveLogUploader(Context context) {
        this.context = context;
    }

    /**
     * A null host falls back to a built-in pair of default hosts, so mLPLiveHostModel is non-null
     * afterwards; this must run before uploading, since the request URL is read from it.
     */
    public void setHost(LPLiveHostModel host) {
        if (host != null) {
            mLPLiveHostModel = host;
        } else {
            mLPLiveHostModel = new LPLiveHostModel("https://app.video-host.example", "https://api.video-host.example");
        }
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setLiveAuthToken(String liveAuthToken) {
        this.liveAuthToken = liveAuthToken;
    }

    public void uploadTXCDNPlayerStatusLog(LPTXCDNPlayerNetStatusModel model) {
        TXCDNPlayerStatusParam param = new TXCDNPlayerStatusParam(model);
        // Null or empty tokens leave the parameter's liveAuthToken as it is rather than
        // overwriting it.
        if (!TextUtils.isEmpty(liveAuthToken)) {
            param.liveAuthToken = liveAuthToken;
        }
        new NetOperate<BaseResult>(context).urlV1(mLPLiveHostModel.gatewayHost + "/api/com.calrero.tdvideo.video-task.report-monitor-live")
                .param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // Both outcomes are logged only in debug mode; a failed upload is neither
                        // retried nor reported to the caller.
                        if (isDebug)
                            Utils.log("uploadTXCDNPlayerStatusLog success!!!" + result.toString());
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (isDebug)
                            Utils.log("uploadTXCDNPlayerStatusLog failed!!!");
                    }
                }, BaseResult.class)
                .doRequestV1();
    }
}
