/*
 * Drives the discover home screen through two paths that both reach the view's onGetNews. getNews
 * pulls news over HTTP, and a socket command listener, registered for the presenter's lifetime,
 * pushes news messages as they arrive. Each path delivers only after its own checks pass.
 * getTLogFragment maps a tab index to an analytics fragment. Each presenter needs onDestroy once
 * it is done, or its listener stays registered with the IM manager.
 */
package com.calrero.discover.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.manager.TLogFragmentManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.discover.bean.DiscoverNewsBean;
import com.calrero.discover.mvp.model.DiscoverHomeModel;
import com.calrero.discover.mvp.model.DiscoverLiveModel;
import com.calrero.discover.mvp.view.IDiscoverHomeView;
import com.calrero.discover.net.result.DiscoverNewsResult;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.UserStore;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

public class DiscoverHomePresenter extends BasePresenter {
    private IDiscoverHomeView discoverHomeView;
    private DiscoverLiveModel discoverLiveModel;
    private IDiscoverNewsCMD discoverNewsCMD;

    /**
     * Every construction registers another command listener, and onDestroy removes it. The listener
     * holds only the view, not this presenter.
     */
    public DiscoverHomePresenter(IDiscoverHomeView discoverHomeView) {
        this.discoverHomeView = discoverHomeView;
        discoverLiveModel = new DiscoverLiveModel();
        // 初始化socket 监听
        discoverNewsCMD = new IDiscoverNewsCMD(discoverHomeView);
        IMProviderManager.getInstance().addCMDMsgListener(discoverNewsCMD);
    }

    public void onDestroy() {
        // Must receive the same listener object the constructor added; listeners added by other
        // presenters are unaffected.
        IMProviderManager.getInstance().removeCMDMsgListener(discoverNewsCMD);
    }

    public void getNews() {
        // Each call builds a new model, and replies arrive through the callback, so overlapping
        // calls can each reach the view.
        new DiscoverHomeModel().loadNews(new NetOperate.SimpleRequestCallBack<DiscoverNewsResult>() {
            @Override
            public void onResponse(DiscoverNewsResult discoverNewsResult) {
                // The view is updated only when filterResult accepts the result; a rejected result
                // leaves the view untouched.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), discoverNewsResult)) {
                    discoverHomeView.onGetNews(discoverNewsResult.data);
                }
            }

            // Network errors are swallowed: the view gets no call on failure.
            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            }
        });
    }

    /**
     * Index 0 gives the live fragment and 1 the discover fragment. Any other value, including 2 or
     * -1, gives the adviser fragment.
     */
    public AutoTLogV4Fragment getTLogFragment(int curIndex) {
        if (curIndex == 0) {
            return TLogFragmentManager.getInstance().getTLogLiveFragment();
        } else if (curIndex == 1) {
            return TLogFragmentManager.getInstance().getTLogDiscoverFragment();
        } else {
            return TLogFragmentManager.getInstance().getTLogAdviserFragment();
        }
    }

    static class IDiscoverNewsCMD implements ICMDMsgResultListener<DiscoverNewsBean> {
        private final IDiscoverHomeView discoverHomeView;

        public IDiscoverNewsCMD(IDiscoverHomeView discoverHomeView) {
            this.discoverHomeView = discoverHomeView;
        }

        @Override
        public void onCMDMsgResult(DiscoverNewsBean discoverNewsBean) {
            // 无前台页面时 不处理Socket
            if (SwiftActivity.getTopActivity() == null) {
                return;
            }
            //极简模式 不处理Socket
            if (SPUtils.getInt(UserStore.getUserId() + "app_kind", 1) == 2) {
                return;
            }
            // A null bean, or one that fails isParamValid, is dropped without any view call.
            if (null != discoverNewsBean && discoverNewsBean.isParamValid()) {
                if (discoverHomeView != null) {
                    discoverHomeView.onGetNews(discoverNewsBean);
                }
            }
        }

        /**
         * These two values tell the IM manager which command type and biz type this listener
         * answers to.
         */
        @Override
        public int onCMDType() {
            return 7;
        }

        @Override
        public String onBizType() {
            return "findpage.message_remind";
        }
    }
}
