/*
 * Uploads a certification photo, turns the upload result into image URLs through TokenFactory, and
 * submits one of three certification requests chosen by the cert mode of a CompanyAuthBean. The
 * upload result goes first through UploadHelper and then through TokenFactory.transition, and only
 * the first converted URL reaches the IBusinessLicensePayView. submitAuth is the single public
 * entry point for submission and picks both the endpoint and the parameter class. Every response
 * is handled the same way, through RecruitDispatchManager. Camera capture hands the presenter over
 * as the Extractable, so the resulting Uri is held in mTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.LegalOtherBusinessParam;
import com.calrero.recruit.net.param.auth.LegalSelfBusinessParam;
import com.calrero.recruit.net.param.auth.SocialBusinessParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessLicensePayView;
import com.calrero.recruit.widget.Loading;

import java.util.Arrays;
import java.util.List;

public class BusinessLicenseLegalPresenter extends NetCancelModel implements Extractable<Uri> {
    private IBusinessLicensePayView mView;

    /**
     * Holds the last Uri delivered to extract and stays null until a camera result arrives.
     */
    private Uri mTakeUri;

    public BusinessLicenseLegalPresenter(IBusinessLicensePayView mView) {
        this.mView = mView;
    }

    /**
     * Runs a two-stage chain: upload, then TokenFactory conversion. A failure reported at either
     * stage removes Loading and shows the fixed network-check message.
     */
    public void uploadAuthenticationImage(final Context context, String image) {
        UploadHelper.uploadPrivate(context, new String[]{image}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // A null view, or a null or empty upload result, skips conversion entirely and
                // only removes Loading, with no message.
                if (mView != null && urls != null && urls.length > 0) {
                    // Arrays.asList wraps the array as a fixed-size list so it can be passed to
                    // TokenFactory.transition.
                    List<String> imagePaths = Arrays.asList(urls);
                    TokenFactory.transition(context, imagePaths, new TokenFactory.Listener() {
                        @Override
                        public void onSuccess(List<String> imageUrls) {
                            // Only the first converted URL is passed on, and an empty list is
                            // handled the same way as a failure.
                            if (imageUrls.size() > 0) {
                                mView.onLoadSuccess(imageUrls.get(0));
                            } else {
                                Loading.getInstance().remove();
                                if (mView != null) {
                                    mView.onLoadFailure("请检查网络！");
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            // Runs the listener's inherited onFail before the local cleanup.
                            super.onFail();
                            Loading.getInstance().remove();
                            if (mView != null) {
                                mView.onLoadFailure("请检查网络！");
                            }
                        }
                    });
                } else {
                    Loading.getInstance().remove();
                }
            }

            @Override
            public void onFail(boolean isFail) {
                Loading.getInstance().remove();
                // When isFail is false, Loading is removed without any message.
                if (mView != null && isFail) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    /**
     * Compares with the literal on the left, so a null cert mode matches nothing. Modes "27", "28"
     * and "30" each map to their own private submitter, and any other value sends no request. For
     * example, mode "28" goes to submitLegalSelfAuth.
     */
    public void submitAuth(Context context, CompanyAuthBean companyAuthBean, String imageUrl) {
        if ("27".equals(companyAuthBean.getCertMode())) {
            submitSocialAuth(context, companyAuthBean, imageUrl);
        } else if ("28".equals(companyAuthBean.getCertMode())) {
            submitLegalSelfAuth(context, companyAuthBean, imageUrl);
        } else if ("30".equals(companyAuthBean.getCertMode())) {
            submitLegalOtherAuth(context, companyAuthBean, imageUrl);
        }
    }

    /**
     * Each submitter builds its own param type from the same bean and image URL and posts to a
     * distinct endpoint. The reply handling is identical in all three.
     */
    private void submitSocialAuth(final Context context, CompanyAuthBean authBean, String imageUrl) {
        SocialBusinessParam params = new SocialBusinessParam(authBean, imageUrl);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-license-social-security-jbx-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                // A non-empty incumbencyCertifyStatus is dispatched straight away; a missing data
                // block or an empty status falls back to getIncumbencyInfo.
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    private void submitLegalSelfAuth(final Context context, CompanyAuthBean authBean, String imageUrl) {
        LegalSelfBusinessParam params = new LegalSelfBusinessParam(authBean, imageUrl);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-license-legal-person-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    private void submitLegalOtherAuth(final Context context, CompanyAuthBean authBean, String imageUrl) {
        LegalOtherBusinessParam params = new LegalOtherBusinessParam(authBean, imageUrl);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-license-legal-person-authorization-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    public void takePhoto(Activity context) {
        // The presenter itself is the Extractable, so the capture Uri is stored through extract.
        IntentUtil.takePhotoByCamera(context, this);
    }

    public void openAlbum(Activity context) {
        // With null in place of an Extractable, album picks never update mTakeUri.
        IntentUtil.pickPhoto(context, null);
    }

    @Override
    public void extract(Uri result) {
        mTakeUri = result;
    }

    public Uri getTakeUri() {
        return mTakeUri;
    }
}
