/*
 * Asks the gateway whether a chat about a position can start and maps the reply onto a listener.
 * Success needs both a passing status check and non-null data. The codes INCOMPLETE and OPEN_CHAT
 * are reported together with their code so callers can tell them apart, and any other failure goes
 * to the message-only onFail.
 */
package com.calrero.apply.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.net.param.CanSendPositionParam;
import com.calrero.apply.net.result.CanSendPositionResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 *
 * desc: 能否发起聊天model
 */
public class CanSendPositionModel {


    /**
     * 以下状态码为 异常情况
     * 30011：简历信息不完整（个人契合度）
     * 102205001：该聊天已开启
     */
    public final static String INCOMPLETE = "30011";
    public final static String OPEN_CHAT = "102205001";

    /**
     * 发起聊天
     *
     * @param param 请求参数
     */
    public void doThread(CanSendPositionParam param,
                         final OnPositionChatRequestListener<CanSendPositionResult.Data> listener) {

        new NetOperate<CanSendPositionResult>(ApplyApplication.getAppContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_CAN_SEND_POSITION_URL)
                .callBack(new NetOperate.SimpleRequestCallBack<CanSendPositionResult>() {
                            @Override
                            public void onResponse(CanSendPositionResult result) {
                                // Example: if a reply fails this test and its code is 30011,
                                // onFail("30011", msg) is called; a reply that fails with another
                                // code calls onFail(msg) only.
                                if (Utils.handleStatus(ApplyApplication.getAppContext(), result) && result.data != null) {
                                    listener.onSuccess(result.data);
                                } else if (result != null && (INCOMPLETE.equals(result.code) ||
                                        OPEN_CHAT.equals(result.code))) {
                                    listener.onFail(result.code, result.msg);
                                } else {
                                    listener.onFail(result == null ? "" : result.msg);
                                }
                            }

                            @Override
                            public void onErrorResponse(HttpErrorProxy error) {
                                // Transport errors carry no server code, so only the error message
                                // is passed on.
                                listener.onFail(error.getMessage());
                            }
                        }
                        , CanSendPositionResult.class)
                .doRequestV1();
    }

    /**
     * Adds a two-argument onFail that carries the server code, next to the onSuccess and
     * message-only onFail inherited from OnRequestListener.
     */
    public interface OnPositionChatRequestListener<T> extends OnRequestListener<T> {
        void onFail(String code, String msg);
    }
}
