/*
 * Loads recommended hunters in one request and reports one outcome to the view: a list, an empty
 * notice, a status error, or no network.
 */
package com.calrero.discover.mvp.presenter;

import com.calrero.base.mvp.model.HunterModel;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.RecommendHunterParam;
import com.calrero.base.net.result.RecommendHunterResult;
import com.calrero.discover.mvp.view.IDiscoverRecommendHunterView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;

public class DiscoverRecommendHunterPresenter extends BasePresenter {
    private IDiscoverRecommendHunterView iHunterView;
    private HunterModel hunterModel;

    public DiscoverRecommendHunterPresenter(IDiscoverRecommendHunterView iHunterView) {
        this.iHunterView = iHunterView;
        this.hunterModel = new HunterModel();
    }

    public void loadRecommendHunter() {
        RecommendHunterParam param = new RecommendHunterParam();
        // Asks for up to 50 hunters in a single batch; no paging state is kept.
        param.count = 50;
        hunterModel.loadRecommendHunter(param, new NetOperate.SimpleRequestCallBack<RecommendHunterResult>() {
            @Override
            public void onResponse(RecommendHunterResult result) {
                // Success needs handleStatus to accept the result and data to be non-null;
                // otherwise the view gets onError with two empty strings.
                if (BaseUtils.handleStatus(hunterModel.getContext(), result) && result.data != null) {
                    // A null or empty datas list counts as no recommendations rather than as an
                    // error.
                    if (ListUtils.isEmpty(result.data.datas)) {
                        iHunterView.onNoRecommendHunter();
                    } else {
                        iHunterView.onRecommendHunter(result.data.datas);
                    }
                } else {
                    iHunterView.onError("", "");
                }
            }

            // Transport failures, unlike status failures, are reported as no network.
            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iHunterView.onNoNet();
            }
        });
    }
}
