/*
 * Wraps three gateway requests used for job-title selection: loading the full job-title list,
 * sending general user feedback, and sending feedback about a job title. Each method builds a
 * NetOperate request against the host from LPNewPositionClient, attaches a parameter object, and
 * maps the reply onto a PositionCommonCallBack as either onSuccess or onFailed with a code and a
 * message. Results arrive asynchronously through the callback, never as return values. Transport
 * errors turn the error's msgcode into a string code. The constructor's context is shared by every
 * request and by the toast shown on a failed list load.
 */
package com.ellaria.function.position.model.position;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ToastUtils;
import com.ellaria.function.calback.PositionCommonCallBack;
import com.ellaria.function.position.LPNewPositionClient;

/**
 * 新版职位选择model
 */
public class LPPositionModel {

    /**
     * Used both to build each NetOperate request and to show toasts.
     */
    private Context context;

    public LPPositionModel(Context context) {
        this.context = context;
    }

    /**
     * 新版职位数据
     *
     * @param channel  频道
     * @param callback 回调
     */
    public void getNewPositionData(String version, String channel, final PositionCommonCallBack<LPNewPositionData> callback) {
        new NetOperate<LPNewPositionResult>(context).urlV1(LPNewPositionClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.v2.a.get-all-jobtitle")
                .param(new LPNewPositionParam(version, channel))
                .callBack(new NetOperate.SimpleRequestCallBack<LPNewPositionResult>() {
                    @Override
                    public void onResponse(LPNewPositionResult result) {
                        // Three outcomes: a result with data succeeds with the data alone; a
                        // result without data fails with the server's code and message and also
                        // toasts that message; a null result fails with code "-1" and a fixed
                        // message.
                        if (result != null && result.data != null) {
                            callback.onSuccess(result.data);
                        } else if (result != null) {
                            callback.onFailed(result.code, result.msg);
                            ToastUtils.show(context, result.msg);
                        } else {
                            callback.onFailed("-1", "服务器异常");
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Transport failures only reach the callback; unlike the empty-data branch
                        // above, no toast is shown here.
                        callback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, LPNewPositionResult.class).doRequestV1();
    }


    /**
     * 用户反馈
     *
     * @param callback 回调
     */
    public void userFeedback(String imgUrl, String keyword, String names, String phone, String remark,
                             PositionCommonCallBack<BaseResult> callback) {
        new NetOperate<BaseResult>(context).urlV1(LPNewPositionClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.user-feedback")
                .param(new LPPositionUserFeedBackParam(imgUrl, keyword, names, phone, remark))
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // Success depends only on flag equal to 1, not on any payload; any other
                        // flag forwards the server's code and message, with no toast.
                        if (result.flag == 1) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        callback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, BaseResult.class).doRequestV1();

    }


    /**
     * 职位反馈
     *
     * @param callback 回调
     */
    public void jobFeedback(String title, String position, String method, PositionCommonCallBack<BaseResult> callback) {
        // TextUtils.isEmpty treats both null and "" as empty, so such a title fails at once with
        // code "-1" and no request is sent.
        if (TextUtils.isEmpty(title)) {
            callback.onFailed("-1", "title 不能为空");
            return;
        }

        new NetOperate<BaseResult>(context).urlV1(LPNewPositionClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.jobtitle-feedback")
                .param(new LPPositionJobFeedBackParam(title, position, method))
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (result.flag == 1) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        callback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, BaseResult.class).doRequestV1();

    }

}
