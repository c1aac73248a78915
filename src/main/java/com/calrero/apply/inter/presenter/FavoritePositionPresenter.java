/*
 * Serves the favourite positions screen with two calls: fetching how many saved positions can
 * still be applied to, and unfollowing one position. Both requests are built from a PositionModel
 * created with the global application context. Only successful results reach the view. Errors from
 * the count request are ignored, and errors from the unfollow are shown as a toast.
 */
package com.calrero.apply.inter.presenter;

import android.text.TextUtils;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IFavoritePositionView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.PositionModel;
import com.calrero.apply.net.param.CollectOrCancelPositionParam;
import com.calrero.apply.net.result.CollectAvailableApplyResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

public class FavoritePositionPresenter extends BasePresenter {

    private IFavoritePositionView iFavoritePositionView;
    private PositionModel positionModel;

    public FavoritePositionPresenter(IFavoritePositionView iFavoritePositionView){
        this.iFavoritePositionView = iFavoritePositionView;
        // Created once here; loadApplyCount reuses its context to build an ApplyModel.
        positionModel = new PositionModel(BaseApplication.getGlobalContext());
    }

    /**
     * 请求后台获取可用于申请的职位数
     */
    public void loadApplyCount(){
        ApplyModel applyModel = new ApplyModel(positionModel.getContext());
        applyModel.toCollectAvailableApply(new NetOperate.SimpleRequestCallBack<CollectAvailableApplyResult>() {
            @Override
            public void onResponse(CollectAvailableApplyResult response) {
                // On an accepted status the count is read straight from response.data and passed
                // to the view as returned.
                if (Utils.handleOtherStatus(ApplyApplication.getAppContext(), response)) {
                    iFavoritePositionView.onCanApplyCount(response.data.canApplyJobCount);
                }
            }
            // On a network error the view is not told, so it keeps whatever count it already
            // showed.
            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                //暂无需处理
            }
        });
    }


    /**
     * 取消收藏职位
     */
    public void unFollowPosition(final PositionInfoBean info) {
        // A missing bean, a negative job id or an empty job kind is rejected with a toast; a job
        // id of 0 is allowed.
        if (info == null || info.getJobId() < 0 || TextUtils.isEmpty(info.getJobKind())) {
            LPToast.normal("参数非法");
            return;
        }
        CollectOrCancelPositionParam param = new CollectOrCancelPositionParam();
        param.jobId = info.getJobId();
        param.jobKind = info.getJobKind();
        positionModel.unFollowPosition(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                // A rejected status does not call the view, so the position stays in the list.
                if (Utils.handleOtherStatus(ApplyApplication.getAppContext(), response)) {
                    iFavoritePositionView.unFollowPositionSuccess(info);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // The error's own message is shown when present, and otherwise a fixed prompt to
                // connect to the network.
                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络");
            }
        });
    }
}
