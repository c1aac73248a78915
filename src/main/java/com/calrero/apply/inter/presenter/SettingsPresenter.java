/*
 * Serves a settings screen with two lookups reported to an IMsgNoticeView: the WeChat binding
 * status from BindWeChatModel, and the customer-service scheme from IMProviderManager's IM config.
 * The scheme is cached in the presenter after a successful load. An isRequesting flag stops a
 * second config request from starting while one is outstanding.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IMsgNoticeView;
import com.calrero.apply.model.BindWeChatModel;
import com.calrero.apply.net.result.BindStatusResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.IMConfigBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;

public class SettingsPresenter extends BasePresenter {

    private IMsgNoticeView iMsgNoticeView;
    private BindWeChatModel weChatModel;

    public SettingsPresenter(IMsgNoticeView msgNoticeView) {
        this.iMsgNoticeView = msgNoticeView;

        if (weChatModel == null) {
            weChatModel = new BindWeChatModel(ApplyApplication.getAppContext());
        }
    }

    /**
     * 刷新微信绑定状态
     */
    public void refreshWeChatStatus() {
        // The view is told only when handleStatus accepts the result and data is present; no error
        // callback is overridden here, so a failed request never reaches the view.
        weChatModel.getBindStatus(new RequestCallbackAdapter<BindStatusResult>() {
            @Override
            public void onResponse(BindStatusResult entityResult) {
                super.onResponse(entityResult);
                if (Utils.handleStatus(ApplyApplication.getAppContext(), entityResult)) {
                    if (entityResult.data != null) {
                        iMsgNoticeView.onWeChatStatus(entityResult.data);
                    }
                }
            }
        });
    }

    /**
     * ==============================================================
     * 加载客服模式
     * ==============================================================
     */
    // 是否正在请求
    private boolean isRequesting;

    // 缓存
    private String robotScheme;

    // 加载客服scheme
    public void loadCusServiceScheme() {
        // A cached non-empty scheme is returned at once with no request, and the flag is cleared
        // here as well.
        if (!BaseUtils.isEmpty(robotScheme)) {
            iMsgNoticeView.onCusServiceScheme(robotScheme);
            isRequesting = false;
            return;
        }
        // While a load is in flight, further calls return without any callback, so the view
        // receives a single answer for the pending load.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        IMProviderManager.getInstance().loadImConfig(new OnRequestListenerAdapter<IMConfigBean>() {
            @Override
            public void onSuccess(IMConfigBean imConfigBean) {
                super.onSuccess(imConfigBean);
                isRequesting = false;
                // A missing config or constant block reports an empty scheme and leaves the cache
                // unset, so the next call requests again.
                if (imConfigBean != null && imConfigBean.imConstant != null) {
                    robotScheme = imConfigBean.imConstant.getRobotLink();
                    iMsgNoticeView.onCusServiceScheme(robotScheme);
                } else {
                    iMsgNoticeView.onCusServiceScheme("");
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // Clearing the flag before notifying lets the view start a new load from inside
                // its callback; the success path does the same.
                isRequesting = false;
                iMsgNoticeView.onCusServiceScheme("");
            }
        });
    }

}
