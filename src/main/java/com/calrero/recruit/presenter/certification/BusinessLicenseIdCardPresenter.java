/*
 * Uploads one certification photo and submits an ID-card name, number and validity choice for
 * review, reporting progress to an IBusinessLicenseIdCardView. UploadHelper.uploadPrivate handles
 * the upload, and the first returned path goes to the view. The submit call posts to a fixed
 * endpoint and routes the reply through RecruitDispatchManager. Camera capture passes the
 * presenter itself as the Extractable, so the photo Uri lands in mTakeUri for getTakeUri to read
 * later.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BusinessIdCardParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;

public class BusinessLicenseIdCardPresenter implements Extractable<Uri> {
    private IBusinessLicenseIdCardView mView;

    /**
     * Set only by extract, so it stays null until a camera result arrives.
     */
    private Uri mTakeUri;

    public BusinessLicenseIdCardPresenter(IBusinessLicenseIdCardView mView) {
        this.mView = mView;
    }

    /**
     * Wraps the single image path in a one-element array. Each callback removes the shared Loading
     * first and then reports to the view if one is set.
     */
    public void uploadAuthenticationImage(Context context, String image) {
        UploadHelper.uploadPrivate(context, new String[]{image}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] filePaths) {
                Loading.getInstance().remove();
                // Only the first returned path is used; a null or empty array reports nothing to
                // the view.
                if (mView != null && filePaths != null && filePaths.length > 0) {
                    mView.onLoadSuccess(filePaths[0]);
                }
            }

            @Override
            public void onFail(boolean isFail) {
                Loading.getInstance().remove();
                // When isFail is false, Loading is removed but no message is shown.
                if (mView != null && isFail) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    public void submitLicenseIdCard(final Context context, String IdCardName, String IdCardNumber,
                                    boolean unlimited) {
        // 1: limited validity period, 2: unlimited
        int dateEffective = 1;
        // For example, unlimited true sends 2, while false keeps 1.
        if (unlimited) {
            dateEffective = 2;
        }
        BusinessIdCardParam params = new BusinessIdCardParam(IdCardName, IdCardNumber, dateEffective);
        new ENet<CompanyCertifyResult>(context).param(params).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-inc-license-id-card-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                // A reply carrying a non-empty incumbencyCertifyStatus is dispatched directly; a
                // missing data block or an empty status falls back to getIncumbencyInfo.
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
        // Passes null instead of this, so a photo picked from the album never reaches extract or
        // mTakeUri.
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
