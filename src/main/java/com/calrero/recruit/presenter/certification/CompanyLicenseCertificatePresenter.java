/*
 * Uploads a business license photo and submits a caller-built BusinessLicenseParam for
 * certification, reporting to an IBusinessLicenseIdCardView. The first uploaded path goes straight
 * to the view with no URL conversion, and the submit reply is routed through
 * RecruitDispatchManager. Camera capture passes the presenter as the Extractable, so the photo Uri
 * is stored in mTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BusinessLicenseParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;

public class CompanyLicenseCertificatePresenter implements Extractable<Uri> {

    private IBusinessLicenseIdCardView mView;

    private Uri mTakeUri;

    public CompanyLicenseCertificatePresenter(IBusinessLicenseIdCardView mView) {
        this.mView = mView;
    }

    /**
     * Both callbacks remove Loading before doing anything else.
     */
    public void uploadAuthenticationImage(Context context, String image) {
        UploadHelper.uploadPrivate(context, new String[]{image}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] filePaths) {
                Loading.getInstance().remove();
                // Only the first path is used; a null view or a null or empty array sends nothing
                // to the view.
                if (mView != null && filePaths != null && filePaths.length > 0) {
                    mView.onLoadSuccess(filePaths[0]);
                } else {
                    Loading.getInstance().remove();
                }
            }

            @Override
            public void onFail(boolean isFail) {
                Loading.getInstance().remove();
                // When isFail is false, the view is not told about the failure.
                if (mView != null && isFail) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    /**
     * The caller's param is sent unchanged. A non-empty incumbencyCertifyStatus is dispatched, and
     * anything else falls back to getIncumbencyInfo.
     */
    public void submitLicense(final Context context, BusinessLicenseParam param) {
        new ENet<CompanyCertifyResult>(context).param(param).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-inc-license-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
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
        IntentUtil.takePhotoByCamera(context, this);
    }

    public void openAlbum(Activity context) {
        // With null passed, album picks bypass extract, and mTakeUri keeps its old value.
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
