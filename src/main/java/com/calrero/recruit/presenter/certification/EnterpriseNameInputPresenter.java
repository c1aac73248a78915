/*
 * Validates an enterprise name typed by the user in two server steps: a name check followed by an
 * existence check. It also serves name suggestions, clears a company pre-authorisation and fetches
 * the current company name. A volatile isChecking flag stops a second validation from starting
 * while one is in flight. The flag is set before the first request and cleared only when the chain
 * ends, either in the name check's failure paths or in any callback of the existence check. Every
 * request uses the view's activity as context and reports back through the view's callbacks.
 */
package com.calrero.recruit.presenter.certification;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.CheckCompanyNameParam;
import com.calrero.recruit.net.param.auth.ClearCompanyPreAuthParam;
import com.calrero.recruit.net.param.auth.CompanyExistParam;
import com.calrero.recruit.net.param.auth.CompanySuggestParam;
import com.calrero.recruit.net.result.auth.CheckCompanyNameResult;
import com.calrero.recruit.net.result.auth.CompanyExistResult;
import com.calrero.recruit.net.result.auth.CompanySuggestResult;
import com.calrero.recruit.net.result.auth.CompanyTitleResult;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IEnterpriseNameInputView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

/**
 * @description: 企业名称输入框
 */

public class EnterpriseNameInputPresenter {

  public static final String NET_EXCEPT_30004 = "30004";
  public static final String NET_EXCEPT_30006 = "30006";
  public static final String NET_EXCEPT_30008 = "30008";
  public static final String NET_EXCEPT_30009 = "30009";
  public static final String NET_EXCEPT_30014 = "30014";
  public static final String NET_EXCEPT_30019 = "30019";
  public static final String NET_EXCEPT_20003 = "20003";
  private IEnterpriseNameInputView mIEnterpriseNameInputView;
  /**
   * 是否正在检测
   */
  private volatile boolean isChecking;

  public EnterpriseNameInputPresenter(IEnterpriseNameInputView iEnterpriseNameInputView) {
    mIEnterpriseNameInputView = iEnterpriseNameInputView;
  }

  /**
   * Shortcut that asks for both toast and dialog handling.
   */
  public void checkCompanyName(String company, boolean isHunter) {
    checkCompanyName(company, isHunter, true, true);
  }

  /**
   * 检测公司名称有效性
   *
   * @param company 公司名称
   * @param isHunter 是否是猎头
   * @param showToast 是否对服务端提示显示吐司
   * @param showDialog 是否对服务端提示显示dialog
   */
  public void checkCompanyName(final String company, final boolean isHunter, boolean showToast, boolean showDialog) {
    DebugLog.D("company =",company,"isChecking",isChecking);
    // While a check is running, new calls are dropped, not queued: typing A and then AB quickly
    // validates only A.
    if (isChecking) {
      return;
    }
    isChecking = true;
    CheckCompanyNameParam param = new CheckCompanyNameParam(company, isHunter, showDialog, showToast);
    // The request's own toast is switched off, and onFail passes the result to the view without
    // calling super.onFail, so the view decides how server messages are shown.
    new ENet<CheckCompanyNameResult>(mIEnterpriseNameInputView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.check-comp-name")
        .clazz(CheckCompanyNameResult.class)
        .param(param)
        .setShowToast(false)
        .doRequest(new INet.RequestCallBack<CheckCompanyNameResult>() {
          @Override
          public void onSuccess(CheckCompanyNameResult entity) {
            // A passing name leads straight into the existence check, and isChecking stays set
            // until that request ends.
            checkCompanyExist(company, isHunter);
          }

          @Override
          public void onFail(CheckCompanyNameResult entity) {
            isChecking = false;
            mIEnterpriseNameInputView.onFail(company, entity);
          }

          @Override
          public void noNet(HttpErrorProxy proxy) {
            // No network ends the chain with a plain toast, and the view is not told.
            isChecking = false;
            super.noNet(proxy);
            LPToast.normal("网络异常");
          }
        });
  }

  /**
   * 检测公司名称有效性返回公司是否存在
   */
  public void checkCompanyExist(final String company, final boolean isHunter) {
    // Can also be called directly. Each of its callbacks clears isChecking either way, and only
    // success reaches the view.
    CompanyExistParam param = new CompanyExistParam(company, isHunter);
    new ENet<CompanyExistResult>(mIEnterpriseNameInputView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.check-comp-exist")
        .clazz(CompanyExistResult.class)
        .param(param)
        .doRequest(new INet.RequestCallBack<CompanyExistResult>() {
          @Override
          public void onSuccess(CompanyExistResult entity) {
            isChecking = false;
            mIEnterpriseNameInputView.onSuccess(company, entity);
          }

          @Override
          public void onFail(CompanyExistResult entity) {
            super.onFail(entity);
            isChecking = false;
          }

          @Override
          public void noNet(HttpErrorProxy proxy) {
            super.noNet(proxy);
            isChecking = false;
          }
        });
  }

  /**
   * 搜索框输入回调
   */
  public void getCompanySuggest(final String keyWord) {
    // The view is first called with a null result for the new keyword, before the request is sent.
    // It is called again with the reply on success, so a failed request leaves only the null call.
    mIEnterpriseNameInputView.onSuggestSuccess(keyWord, null);
    new ENet<CompanySuggestResult>(mIEnterpriseNameInputView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.get-comp-name-list")
        .clazz(CompanySuggestResult.class)
        .param(new CompanySuggestParam(keyWord))
        .doRequest(new INet.RequestCallBack<CompanySuggestResult>() {
          @Override
          public void onSuccess(CompanySuggestResult entity) {
            mIEnterpriseNameInputView.onSuggestSuccess(keyWord, entity);
          }
        });
  }

  /**
   * 清除公司预授权
   */
  public void clearPreAuth(final String companyName, final boolean isBind) {
    // No result class is set here. Success only shows the clear-success string resource as a
    // toast, and nothing is passed to the view.
    new ENet<>(mIEnterpriseNameInputView.getActivity())
        .url("/api/com.calrero.rcert.identity.check-and-unbind-repeat-id-cert-limit-by-user-id")
        .param(new ClearCompanyPreAuthParam(companyName, isBind))
        .doRequest(new INet.RequestCallBack<BaseResult>() {
          @Override
          public void onSuccess(BaseResult entity) {
            LPToast.normal(mIEnterpriseNameInputView.getActivity().getResources().getString(R.string.recruit_clear_auth_success));
          }
        });
  }

  /**
   * 当前公司名称
   */
  public void getOldCompanyName() {
    new ENet<CompanyTitleResult>(mIEnterpriseNameInputView.getActivity())
        .url("/api/com.calrero.rcert.incumbency.get-incumbency-comp-name")
        .param(new BaseCertificateParam())
        .doRequest(new INet.RequestCallBack<CompanyTitleResult>() {
          @Override
          public void onSuccess(CompanyTitleResult entity) {
            // The view is called only for a non-empty name; an empty reply or a failure changes
            // nothing.
            if (entity.data != null && !TextUtils.isEmpty(entity.data.compName)) {
              mIEnterpriseNameInputView.onCallCompanyName(entity.data.compName);
            }
          }
        });
  }
}
