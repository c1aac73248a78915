/*
 * Presenter for business-license authorization. It uploads a chosen image, converts the uploaded
 * temporary URL into a token and returns the first token to the view with the caller's type. It
 * reads the company name from a license key by OCR and submits the authorization, sending the
 * result to RecruitDispatchManager. After storage permission is granted, it downloads a base64
 * template image and adds it to the device gallery. takePhoto hands this presenter to IntentUtil
 * as the Extractable, and extract() stores the Uri it receives for getTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BusinessLicenseAuthorizationParam;
import com.calrero.recruit.net.param.auth.DownloadAuthTempParam;
import com.calrero.recruit.net.param.auth.OcrGetNameParam;
import com.calrero.recruit.net.result.DownLoadTempResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.OcrGetNameResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.view.IEnterpriseCertificateView;
import com.calrero.recruit.view.IGetCompanyNameByOcrView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 营业执照认证
 */

public class BusinessLicenseAuthPresenter extends NetCancelModel implements Extractable<Uri> {

    /**
     * Assigned only in the constructor. The upload and OCR paths check it for null, but the
     * template-download paths call it without a check.
     */
    private IEnterpriseCertificateView mView;
    private IGetCompanyNameByOcrView mOcrView;
    /**
     * Set only through extract() and read by getTakeUri(). It stays null until extract() is
     * called.
     */
    private Uri mTakeUri;

    public BusinessLicenseAuthPresenter(IEnterpriseCertificateView iEnterpriseCertificateView, IGetCompanyNameByOcrView iGetCompanyNameByOcrView) {
        mView = iEnterpriseCertificateView;
        mOcrView = iGetCompanyNameByOcrView;
    }

    /**
     * Works in two stages: uploadPrivate sends the single path, then TokenFactory.transition turns
     * the returned temporary URLs into tokens. type is passed unchanged to onLoadSuccess so the
     * view can match the token to the request that asked for it.
     */
    public void uploadAuthenticationImage(final Context context, String path, final int type) {
        UploadHelper.uploadPrivate(context, new String[]{path}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] tmpUrls) {
                // With no view or no URLs, the loading indicator is removed and no failure is
                // reported to the view.
                if (mView == null || tmpUrls == null || tmpUrls.length <= 0) {
                    Loading.getInstance().remove();
                    return;
                }
                List<String> tmpPath = Arrays.asList(tmpUrls);
                TokenFactory.transition(context, tmpPath, new TokenFactory.Listener() {
                    @Override
                    public void onSuccess(List<String> tmpTokens) {
                        // Only the first token is used, because exactly one path was uploaded. On
                        // success the Loading indicator is not removed here.
                        if (tmpTokens.size() > 0) {
                            // No null check is needed here: mView was checked non-null before the
                            // transition began and is only assigned in the constructor.
                            mView.onLoadSuccess(tmpTokens.get(0), type);
                        } else {
                            Loading.getInstance().remove();
                            if (mView != null)
                                mView.onLoadFailure("请检查网络！");
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        Loading.getInstance().remove();
                        if (mView != null)
                            mView.onLoadFailure("请检查网络！");
                    }
                });
            }

            @Override
            public void onFail(boolean isNoNet) {
                Loading.getInstance().remove();
                if (mView != null && isNoNet)
                    mView.onLoadFailure("请检查网络！");
            }
        });
    }

    /**
     * For one request, at most one of ocrSuccess or ocrFailed reaches the OCR view. Every outcome
     * also removes the Loading indicator.
     */
    public void getNameByOCR(Context context, String licenseKey) {
        new ENet<OcrGetNameResult>(context)
                .param(new OcrGetNameParam(licenseKey))
                .url("/api/com.calrero.rcert.incumbency.business-license-ocr")
                .clazz(OcrGetNameResult.class)
                .locker(context)
                .doRequest(new INet.RequestCallBack<OcrGetNameResult>() {
                    @Override
                    public void onSuccess(OcrGetNameResult ocrGetNameResult) {
                        Loading.getInstance().remove();
                        if (mOcrView != null) {
                            // A missing data object or an empty name both count as failure. For
                            // example, data.name = "" leads to ocrFailed.
                            if (ocrGetNameResult.data != null && !TextUtils.isEmpty(ocrGetNameResult.data.name)) {
                                mOcrView.ocrSuccess(ocrGetNameResult.data.name);
                                return;
                            }
                            mOcrView.ocrFailed();
                        }
                    }

                    @Override
                    public void onFail(OcrGetNameResult ocrGetNameResult) {
                        super.onFail(ocrGetNameResult);
                        Loading.getInstance().remove();
                        if (mOcrView != null)
                            mOcrView.ocrFailed();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        Loading.getInstance().remove();
                        if (mOcrView != null)
                            mOcrView.ocrFailed();
                    }
                });
    }

    /**
     * Sends the filled-in param to the submit endpoint. Only the success callback is handled.
     */
    public void submitAuthorization(final Context context, BusinessLicenseAuthorizationParam param) {
        new ENet<CompanyCertifyResult>(context)
                .param(param)
                .clazz(CompanyCertifyResult.class)
                .url("/api/com.calrero.rcert.incumbency.submit-inc-grant-cert")
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult companyCertifyResult) {
                        // A missing status means the reply cannot be routed directly, so the
                        // current incumbency info is fetched again. Otherwise the returned data is
                        // routed by dispatchIncumbencyResult.
                        if (companyCertifyResult.data == null || TextUtils.isEmpty(companyCertifyResult.data.incumbencyCertifyStatus)) {
                            RecruitDispatchManager.getIncumbencyInfo(context);
                        } else {
                            RecruitDispatchManager.dispatchIncumbencyResult(context, companyCertifyResult.data);
                        }
                    }
                });
    }

    public void downloadAuthorizationTemp(final Activity activity, final String companyName) {
        // Fails before asking for permission when there is no company name or no activity. For
        // example, an empty companyName calls onLoadTempError at once.
        if (TextUtils.isEmpty(companyName) || activity == null) {
            mView.onLoadTempError();
            return;
        }
        // The request runs only after STORAGE permission is granted, because the result is written
        // to shared media. The loading indicator is shown inside the grant callback.
        RPermission.with(activity).permission(Permission.STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                Loading.getInstance().loading(activity);
                new ENet<DownLoadTempResult>(activity)
                        .param(new DownloadAuthTempParam(companyName, 1))
                        .clazz(DownLoadTempResult.class)
                        .url("/api/com.calrero.rcert.incumbency.get-certify-template")
                        .doRequest(new INet.RequestCallBack<DownLoadTempResult>() {
                            @Override
                            public void onSuccess(DownLoadTempResult downLoadTempResult) {
                                // The template is saved only when NetStatus.checkStatus accepts
                                // the response. Any other result, failure or no-network case ends
                                // in onLoadTempError.
                                if (NetStatus.checkStatus(downLoadTempResult))
                                    saveImageToGallery(activity, downLoadTempResult.data.certifyTemplate);
                                else
                                    mView.onLoadTempError();
                            }

                            @Override
                            public void onFail(DownLoadTempResult downLoadTempResult) {
                                super.onFail(downLoadTempResult);
                                mView.onLoadTempError();
                            }

                            @Override
                            public void noNet(HttpErrorProxy httpErrorProxy) {
                                super.noNet(httpErrorProxy);
                                mView.onLoadTempError();
                            }
                        });
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAlwaysDenied) {
                // On denial the permission dialog is shown first, then the view is told the
                // download failed.
                Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                mView.onLoadTempError();
            }
        }).start();

    }

    /**
     * 将图片保存到本地
     *
     * @param activity     上下文
     * @param downloadPath 图片base64数据
     */
    private void saveImageToGallery(Context activity, String downloadPath) {
        // downloadPath holds base64 image data, not a path. Empty data is reported as an error
        // before any decoding.
        if (TextUtils.isEmpty(downloadPath)) {
            mView.onLoadTempError();
            return;
        }
        // Decodes the base64 text into a Bitmap for MediaStore.
        Bitmap bitmap = ShareUtils.base64ToBitmap(downloadPath);
        // 首先保存图片
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        File file;
        String imagePath;
        try {
            // Uses the current time in milliseconds in the name, so repeated downloads get
            // distinct names under the DCIM folder.
            file = new File(path, "lp_download" + System.currentTimeMillis() + ".jpg");
            imagePath = file.toString();
        } catch (Exception e) {
            mView.onLoadTempError();
            e.getStackTrace();
            return;
        }
        // MediaStore.Images.Media.insertImage stores the bitmap in the media provider, with
        // imagePath passed as its title. It returns null on failure, which is reported as an
        // error.
        if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, imagePath, "calrero share image") == null) {
            mView.onLoadTempError();
            return;
        }
        // 最后通知图片更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        activity.sendBroadcast(intent);
        mView.onLoadTempSuccess();
    }

    public void takePhoto(Activity activity) {
        IntentUtil.takePhotoByCamera(activity, this);
    }

    public void openAlbum(Activity activity) {
        // Passes null as the Extractable, so picking from the album never changes mTakeUri.
        IntentUtil.pickPhoto(activity, null);
    }

    /**
     * Returns the last Uri given to extract(), or null if there was none.
     */
    public Uri getTakeUri() {
        return mTakeUri;
    }

    @Override
    public void extract(Uri takeUri) {
        mTakeUri = takeUri;
    }
}
