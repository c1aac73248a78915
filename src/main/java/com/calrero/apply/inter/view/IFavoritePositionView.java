/*
 * Status view typed to the saved-position result. It adds a count from the server and passes back
 * the position whose unfollow succeeded.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.FavoritePositionResult;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.mvp.view.IBaseStatusView;

public interface IFavoritePositionView extends IBaseStatusView<FavoritePositionResult> {
    void onCanApplyCount(int appliedCount);

    void unFollowPositionSuccess(PositionInfoBean positionInfoBean);
}
