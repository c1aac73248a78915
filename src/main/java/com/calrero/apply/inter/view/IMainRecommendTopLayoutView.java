/*
 * Top layout callback that receives home and location parameters together with an address
 * description.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.param.HomeAndLocationInfoParam;

public interface IMainRecommendTopLayoutView {
    void onNealy(HomeAndLocationInfoParam homeAndLocationInfoParam, String addressDesc);
}
