/*
 * Wraps the two HTTP calls the chat feature makes: fetching a chat token and sending an invite
 * command, both through the NetOperate client bound to the Context given at construction. Each
 * method first rejects an empty url through onBizFailed with -1, otherwise posts its parameter
 * bean and routes the reply through checkSuccess. checkSuccess turns any flag other than 1 into
 * onBizFailed with the numeric code. Transport errors go to onHttpFailed, and only a successful
 * flag reaches onSuccess.
 */
package calrero.videochat.resqest;

import android.content.Context;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.StringUtils;

import calrero.videochat.resqest.param.InviteJoinParam;
import calrero.videochat.resqest.param.RequestTokenParam;
import calrero.videochat.resqest.result.ChatResult;

/**
 * 请求
 */
public class RequestModel {
    private Context context;

    public RequestModel(Context context) {
        this.context = context;
    }


    /**
     * 获取token
     *
     * @param callback
     */
    public void getToken(String url, RequestTokenParam param, final ModelCallback<ChatResult.Data> callback) {
        // An empty url reports -1 and returns before any request is built.
        if (StringUtils.isEmpty(url)) {
            callback.onBizFailed(-1, "没有设置请求的url");
            return;
        }
        new NetOperate<>(context)
                .urlV1(url)
                .param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<ChatResult>() {
                    @Override
                    public void onResponse(ChatResult response) {
                        // checkSuccess has already reported the failure when it returns false, so
                        // nothing more is done here.
                        if (checkSuccess(response, callback)) {
                            // Only the inner data object is passed on, not the wrapper with flag
                            // and message.
                            callback.onSuccess(response.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        // Transport errors skip checkSuccess and go straight to the callback with
                        // the proxy.
                        callback.onHttpFailed(errorProxy);
                    }
                }, ChatResult.class)
                .doRequestV1();
    }

    /**
     * 发送命令
     *
     * @param param
     * @param callback
     */
    public void sendCMD(String url, InviteJoinParam param, final ModelCallback<BaseResult> callback) {
        if (StringUtils.isEmpty(url)) {
            callback.onBizFailed(-1, "没有设置请求的url");
            return;
        }
        new NetOperate<>(context)
                .urlV1(url)
                .param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        // Same flag check as getToken, but here the whole BaseResult is handed to
                        // onSuccess.
                        if (checkSuccess(response, callback)) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        callback.onHttpFailed(errorProxy);
                    }
                }, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Returns true only for flag 1; otherwise parses code into an int and reports it with the
     * message through onBizFailed, then returns false. For example, code "403" gives status 403,
     * while a null or non-numeric code makes parseInt throw and falls back to -6.
     */
    private boolean checkSuccess(BaseResult result, ModelCallback callback) {
        if (result.flag == 1) {
            return true;
        } else {
            int status;
            try {
                status = Integer.parseInt(result.code);
            } catch (Exception e) {
                status = -6;
            }
            callback.onBizFailed(status, result.msg);
            return false;
        }
    }

    /**
     * A request ends in one of three methods: onSuccess after flag 1, onHttpFailed for transport
     * errors, onBizFailed for an empty url (-1) or a server failure code (-6 when the code isn't
     * numeric).
     */
    public interface ModelCallback<T> {
        /**
         * 请求成功
         *
         * @param data
         */
        void onSuccess(T data);

        /**
         * 接口错误
         *
         * @param errorProxy
         */
        void onHttpFailed(HttpErrorProxy errorProxy);

        /**
         * 业务错误
         *
         * @param status
         * @param msg
         */
        void onBizFailed(int status, String msg);
    }
}
