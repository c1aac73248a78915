/*
 * Headhunter certification screen contract: it gets the enterprise manager list, the certify
 * result, and load-error and no-network states, and gives callers its Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.EnterpriseManagerResult;

public interface IHeadhunterCertificationView {

    void onLoadList(EnterpriseManagerResult enterpriseManagerResult);

    void onSuccess(CompanyCertifyResult companyCertifyResult);

    void onLoadError();

    void onLoadOnNet();

    Activity getActivity();

}
