/*
 * Asks the server for nearby-address data for a region code and routes the outcome. When the reply
 * holds a valid location, the data goes to the view. Otherwise the presenter fills the nearby bean
 * of the currently selected recommendation and opens the nearby-location screen with it. A request
 * error opens that screen too, but only when the device has no network, and then with an empty
 * param that carries only the region code. The bean from getBean is the shared state: whatever is
 * written into it here is what the location screen receives.
 */
package com.calrero.apply.inter.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.activity.NearbyLocationActivity;
import com.calrero.apply.inter.view.IMainRecommendTopLayoutView;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.PositionModel;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.apply.net.param.HomeAndLocationInfoParam;
import com.calrero.apply.net.param.NearbyAddressParam;
import com.calrero.apply.net.result.NearbyAddressResult;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;

public class MainRecommendTopLayoutPresenter extends BasePresenter {
    private final IMainRecommendTopLayoutView iView;

    public MainRecommendTopLayoutPresenter(FragmentActivity fragmentActivity, IMainRecommendTopLayoutView iMainRecommendToplayoutView) {
        setContext(fragmentActivity);
        this.iView = iMainRecommendToplayoutView;
    }

    /**
     * dpCode is the request key and is also copied into param.dqCode on both fallback paths.
     * dpName is never sent; it is only passed to the view or stored in the bean.
     */
    public void getNearbyAddress(final String dpCode, final String dpName) {
        new PositionModel(getContext()).getNearbyAddress(new NearbyAddressParam(dpCode), new NetOperate.SimpleRequestCallBack<NearbyAddressResult>() {

            @Override
            public void onResponse(NearbyAddressResult nearbyAddressResult) {
                // The response is used only when the provider filter accepts it, data is non-null
                // and a view is attached. If any of these fails, the callback does nothing.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), nearbyAddressResult) && nearbyAddressResult.data != null && MainRecommendTopLayoutPresenter.this.iView != null) {
                    HomeAndLocationInfoParam homeAndLocationInfoParam = nearbyAddressResult.data;
                    if (homeAndLocationInfoParam.isLocationValid()) {
                        MainRecommendTopLayoutPresenter.this.iView.onNealy(nearbyAddressResult.data, dpName);
                    } else if (MainRecommendTopLayoutPresenter.this.getContext() instanceof FragmentActivity) {
                        // The fields are set before the launch because the activity is handed this
                        // same nearbyBean object.
                        MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.param = nearbyAddressResult.data;
                        MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.param.dqCode = dpCode;
                        MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.dpName = dpName;
                        NearbyLocationActivity.startNearbyLocationActivity((FragmentActivity) MainRecommendTopLayoutPresenter.this.getContext(), MainRecommendTopLayoutPresenter.this.getBean().nearbyBean);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // An error while the network is available does nothing. Only an offline error
                // sends the user to the location screen.
                if ((MainRecommendTopLayoutPresenter.this.getContext() instanceof FragmentActivity) && !NetWorkUtils.hasNet(MainRecommendTopLayoutPresenter.this.getContext()) && MainRecommendTopLayoutPresenter.this.iView != null) {
                    // A fresh param replaces any earlier one, so no data from a previous request
                    // reaches the screen.
                    MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.param = new HomeAndLocationInfoParam();
                    MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.param.dqCode = dpCode;
                    MainRecommendTopLayoutPresenter.this.getBean().nearbyBean.dpName = dpName;
                    NearbyLocationActivity.startNearbyLocationActivity((FragmentActivity) MainRecommendTopLayoutPresenter.this.getContext(), MainRecommendTopLayoutPresenter.this.getBean().nearbyBean);
                }
            }
        });
    }

    /**
     * Each call re-reads the manager's current selection. The callbacks therefore write into
     * whichever bean is selected when the response arrives, not when the request was made.
     */
    private PositionRecommendBean getBean() {
        PositionRecommendBean selectRecommendBean = MainRecommendManager.getInstance().getSelectRecommendBean();
        return selectRecommendBean;
    }
}
