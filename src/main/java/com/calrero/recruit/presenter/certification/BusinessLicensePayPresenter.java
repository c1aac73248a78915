/*
 * Uploads a license photo, converts the upload result into an image URL with TokenFactory, and
 * then submits either a first authorization or a supplementary license. submitAuthorization copies
 * area, industry and scale codes from a CompanyAuthBean along with the credit number and image
 * URL, while supplyAuth sends only the license URL. Both replies are routed through
 * RecruitDispatchManager in the same way. Camera capture passes the presenter as the Extractable,
 * so the photo Uri is kept in mTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BusinessLicensePayAuthParam;
import com.calrero.recruit.net.param.auth.BusinessLicenseSupplyAuthParam;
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

public class BusinessLicensePayPresenter extends NetCancelModel implements Extractable<Uri> {

    private IBusinessLicensePayView mView;

    /**
     * Filled only through extract, so it is null before any camera result.
     */
    private Uri mTakeUri;

    public BusinessLicensePayPresenter(IBusinessLicensePayView mView) {
        this.mView = mView;
    }

    /**
     * The converted URL reaches the view through onLoadSuccess. A failure reported by either the
     * upload or the conversion removes Loading and shows the fixed network-check message.
     */
    public void uploadAuthenticationImage(final Context context, String image) {
        UploadHelper.uploadPrivate(context, new String[]{image}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // A null view, or a null or empty upload result, skips conversion and only removes
                // Loading, with no message.
                if (mView != null && urls != null && urls.length > 0) {
                    List<String> imagePaths = Arrays.asList(urls);
                    TokenFactory.transition(context, imagePaths, new TokenFactory.Listener() {
                        @Override
                        public void onSuccess(List<String> imageUrls) {
                            // Only the first converted URL is used, and an empty list is handled
                            // as a failure.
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
                            // Calls the listener's inherited onFail before the local cleanup.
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
                // When isFail is false, Loading is removed and no message is shown.
                if (mView != null && isFail) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    /**
     * authBean must be non-null, because its area, industry and scale codes are read directly into
     * the param together with creditNumber and imageUrl.
     */
    public void submitAuthorization(final Context context, String creditNumber, CompanyAuthBean authBean, String imageUrl) {
        BusinessLicensePayAuthParam params = new BusinessLicensePayAuthParam(creditNumber, authBean.getAreaCode(), authBean.getIndustryCode(), authBean.getScaleCode(), imageUrl);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-hr-license-pub-pub-trans-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                // A non-empty incumbencyCertifyStatus is dispatched directly; otherwise the code
                // falls back to getIncumbencyInfo.
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    /**
     * Sends only the license URL to a separate supplement endpoint, and handles the reply exactly
     * as submitAuthorization does.
     */
    public void supplyAuth(final Context context, String businessLicenseUrl) {
        BusinessLicenseSupplyAuthParam params = new BusinessLicenseSupplyAuthParam(businessLicenseUrl);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-supplement-hr-license-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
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
        // Passes this as the Extractable, so the camera Uri arrives in extract.
        IntentUtil.takePhotoByCamera(context, this);
    }

    public void openAlbum(Activity context) {
        // Passing null means a photo picked from the album does not reach mTakeUri.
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
