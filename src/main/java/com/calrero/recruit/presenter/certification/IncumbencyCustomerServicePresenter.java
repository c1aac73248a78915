/*
 * Sends two incumbency certification requests around a customer service session. One resets the
 * certification and then lets the view exit; the other submits the manual video certification with
 * an IM id and a source value.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.IncumbencyCustomerServiceParam;
import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICustomerServiceView;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 在职人员服务单
 */

public class IncumbencyCustomerServicePresenter {
  private ICustomerServiceView mView;

  public IncumbencyCustomerServicePresenter(ICustomerServiceView view) {
    mView = view;
  }

  /**
   * The view's exitBeforeEnter runs only after the reset succeeds; on failure the view is not
   * told.
   */
  public void exitBeforeCustomerEnter(Context context) {
    new ENet<BaseResult>(context)
        .url("/api/com.calrero.rcert.incumbency.reset-incumbency-certify")
        .param(new ResetCertificateParam())
        .clazz(BaseResult.class)
        .doRequest(new INet.RequestCallBack<BaseResult>() {
          @Override
          public void onSuccess(BaseResult entity) {
            if (mView != null) mView.exitBeforeEnter();
          }
        });
  }

  /**
   * The success callback is empty and no failure callback is overridden, so the caller receives no
   * result from this request.
   */
  public void onUserEnterTaskRoom(Context context, String imId, int source) {
    new ENet<BaseResult>(context)
        .url("/api/com.calrero.rcert.incumbency.submit-manual-video-cert")
        .param(new IncumbencyCustomerServiceParam(imId, source))
        .clazz(BaseResult.class)
        .doRequest(new INet.RequestCallBack<BaseResult>() {
          @Override
          public void onSuccess(BaseResult entity) {
          }
        });
  }
}
