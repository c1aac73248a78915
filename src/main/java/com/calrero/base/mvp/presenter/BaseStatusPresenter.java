/*
 * Runs one typed request and reports its outcome to an IBaseStatusView. loadData validates the
 * param and result class, picks the URL and sends the request. It then routes the answer to
 * onResponse, onError or onNoNet, followed by onRequestComplete. The urlV1 and isOpenRepeat
 * settings apply to every later loadData call on the same presenter.
 */
package com.calrero.base.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.mvp.view.IBaseStatusView;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.NetUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

/**
 * 类描述：主要对用请求结果的状态进行展示
 */
public class BaseStatusPresenter extends BasePresenter {
    private final IBaseStatusView iBaseStatusView;
    /**
     * Passed as the last doRequestV1 argument; stays true unless setOpenRepeat changes it.
     */
    private boolean isOpenRepeat = true;
    /**
     * When non-empty, this value overrides the url argument of every loadData call.
     */
    private String urlV1 = "";

    public BaseStatusPresenter(IBaseStatusView statusView) {
        iBaseStatusView = statusView;
    }

    public String getUrlV1() {
        return urlV1;
    }

    public void setUrlV1(String urlV1) {
        this.urlV1 = urlV1;
    }

    public void setOpenRepeat(boolean openRepeat) {
        isOpenRepeat = openRepeat;
    }

    /**
     * Checks run in order: invalid param, then null resultClass, then URL. A null param skips
     * validation. The request goes to the urlV1 field, or to url when that field is empty.
     */
    public <K extends BaseParam, V extends BaseResult> void loadData(final Context context, final String url, final K param, final Class<V> resultClass) {
        // These early exits call onError but never onRequestComplete, so a view waiting for
        // completion is not told in these cases.
        if (param != null && !param.isParamValid()) {
            iBaseStatusView.onError("", "请求参数错误");
            return;
        }
        if (resultClass == null) {
            iBaseStatusView.onError("", "结果类型错误");
            return;
        }
        if (!TextUtils.isEmpty(getUrlV1()) || !TextUtils.isEmpty(url)) {
            new NetOperate<>(context)
                    .param(param)
                    .urlV1(TextUtils.isEmpty(getUrlV1()) ? url : urlV1)
                    .doRequestV1(new NetOperate.SimpleRequestCallBack<V>() {
                        @Override
                        public void onResponse(V result) {
                            // BaseUtils.handleStatus decides success, and only then does the view
                            // receive the result.
                            if (BaseUtils.handleStatus(context, result)) {
                                iBaseStatusView.onResponse(result);
                            } else {
                                // A null result gives "系统错误" with error id "". A result with an
                                // empty msg gives "". Otherwise result.msg and result.code pass
                                // through unchanged.
                                String msg = result == null ? "系统错误" : TextUtils.isEmpty(result.msg) ? "" : result.msg;
                                iBaseStatusView.onError(result == null ? "" : result.code, msg);
                            }
                            iBaseStatusView.onRequestComplete();
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy errorProxy) {
                            String msg;
                            // With a connection, the error message goes to onError, or "系统错误" when
                            // the message is empty. Without one, the view gets onNoNet instead.
                            // Either message is also shown as a toast.
                            if (NetUtils.isConnected()) {
                                msg = TextUtils.isEmpty(errorProxy.getMessage()) ? "系统错误" : errorProxy.getMessage();
                                iBaseStatusView.onError("", msg);
                            } else {
                                iBaseStatusView.onNoNet();
                                msg = "请连接网络";
                            }
                            LPToast.normal(msg);
                            iBaseStatusView.onRequestComplete();
                        }
                    }, resultClass, null, isOpenRepeat);
        } else if (TextUtils.isEmpty(url)) {
            iBaseStatusView.onError("", "链接地址错误");
        }
    }
}
