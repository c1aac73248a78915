/*
 * Status-view contract typed by the recommend-hunter result, with one callback for a list of
 * hunters and another for the case where there are none.
 */
package com.calrero.discover.mvp.view;

import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.mvp.view.IBaseStatusView;
import com.calrero.base.net.result.RecommendHunterResult;

import java.util.List;

public interface IDiscoverRecommendHunterView extends IBaseStatusView<RecommendHunterResult> {
    void onRecommendHunter(List<HunterInfoBean> hunterList);

    void onNoRecommendHunter();
}
