/*
 * Loads the administrator audit information of a headhunting company and submits the
 * administrator's name, ID number, phone and code for verification. Each call builds one request
 * with the view's activity as context and forwards the outcome to the view.
 */
package com.calrero.recruit.presenter.certification;

import com.calrero.recruit.net.param.auth.GetCompanyManagerParam;
import com.calrero.recruit.net.param.auth.HeadhunterAuthParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.EnterpriseManagerResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IHeadhunterCertificationView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class HeadhunterCertificationPresenter {
  private IHeadhunterCertificationView mView;

  public HeadhunterCertificationPresenter(IHeadhunterCertificationView view) {
    mView = view;
  }

  /**
   * 获取公司管理员列表
   */
  public void getManagerInfo(String companyId) {
    // Each outcome has its own view callback: success passes the whole result, a server failure
    // calls onLoadError, and no network calls onLoadOnNet.
    new ENet<EnterpriseManagerResult>(mView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.get-hcomp-admin-audit-info")
        .clazz(EnterpriseManagerResult.class)
        .param(new GetCompanyManagerParam(companyId))
        .doRequest(new INet.RequestCallBack<EnterpriseManagerResult>() {
          @Override
          public void onSuccess(EnterpriseManagerResult entity) {
            mView.onLoadList(entity);
          }

          @Override
          public void onFail(EnterpriseManagerResult entity) {
            super.onFail(entity);
            mView.onLoadError();
          }

          @Override
          public void noNet(HttpErrorProxy proxy) {
            super.noNet(proxy);
            mView.onLoadOnNet();
          }
        });
  }

  /**
   * 发起授权，进行对管理员身份的验证（手机、身份证）
   */
  public void toAuth(String managerName, String id, String phone, String code) {
    // Only success reaches the view; the failure and no-network callbacks just run the default
    // handling.
    new ENet<CompanyCertifyResult>(mView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.submit-inc-admin-audit-cert-hunter")
        .clazz(CompanyCertifyResult.class)
        .param(new HeadhunterAuthParam(managerName, id, phone, code))
        .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
          @Override
          public void onSuccess(CompanyCertifyResult entity) {
            mView.onSuccess(entity);
          }

          @Override
          public void onFail(CompanyCertifyResult entity) {
            super.onFail(entity);
          }

          @Override
          public void noNet(HttpErrorProxy proxy) {
            super.noNet(proxy);
          }
        });
  }
}
