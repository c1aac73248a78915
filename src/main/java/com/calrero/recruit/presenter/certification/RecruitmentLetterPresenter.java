/*
 * Backs the recruitment-letter and manager-authorization certification screens. It uploads a
 * chosen image, submits the uploaded file address to one of two certification endpoints, saves a
 * downloaded template image into the gallery, and starts camera or album picking. Upload and
 * template results go back through the view in mView. Submit outcomes are routed through
 * RecruitDispatchManager instead. The template download runs in a fixed order: argument check,
 * storage permission, network request, then base64 decoding and saving in saveImageToGallery.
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
import com.calrero.recruit.net.param.auth.CompanyLetterParam;
import com.calrero.recruit.net.param.auth.DownloadAuthTempParam;
import com.calrero.recruit.net.param.auth.ManagerAuthorizationCertificateParam;
import com.calrero.recruit.net.result.DownLoadTempResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.view.IEnterpriseCertificateView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;
import java.util.List;

public class RecruitmentLetterPresenter extends NetCancelModel implements Extractable<Uri> {
    /**
     * View that receives upload and template results; the upload callbacks return early when it is
     * null.
     */
    private IEnterpriseCertificateView mView;
    /**
     * Uri of the last camera capture. It is set only by extract and stays null until then.
     */
    private Uri mTakeUri;

    public RecruitmentLetterPresenter(IEnterpriseCertificateView view) {
        mView = view;
    }

    /**
     * Uploads one image and hands the first returned URL to the view together with the caller's
     * type, which comes back unchanged.
     */
    public void uploadAuthenticationImage(Context context, String imagePath, int type) {
        UploadHelper.uploadPrivate(context, new String[]{imagePath}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // The shared Loading indicator is removed on both outcomes, before any view check,
                // so it is dismissed even when the view is gone.
                Loading.getInstance().remove();
                if (mView == null) {
                    return;
                }
                if (urls == null) {
                    return;
                }
                // An empty array ends the call silently. If several URLs come back, only urls[0]
                // is used, matching the single path sent.
                if (urls.length > 0) {
                    mView.onLoadSuccess(urls[0], type);
                }
            }

            @Override
            public void onFail(boolean toastNetError) {
                Loading.getInstance().remove();
                if (mView == null) {
                    return;
                }
                // When toastNetError is false, the failure is not reported to the view at all.
                if (toastNetError) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    /**
     * 提交招聘授权函
     *
     * @param url 证照文件地址
     */
    public void submitAuthorization(Context context, String url, String certName, boolean isHunter) {
        // isHunter selects the string "2", otherwise "1", as the third CompanyLetterParam value.
        // Only onSuccess is overridden, so failures get whatever RequestCallBack does by default.
        new ENet<>(context).param(new CompanyLetterParam(url, certName, isHunter ? "2" : "1")).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-inc-document-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                // A non-empty incumbencyCertifyStatus means the server already returned the new
                // state, so it is dispatched directly. Otherwise, including when data is null, the
                // certification info is fetched again.
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    /**
     * 提交企业管理员授权委托书
     *
     * @param url 文件地址
     */
    public void submitManagerAuthorization(Context context, String url, String certName) {
        new ENet<>(context).param(new ManagerAuthorizationCertificateParam(url, certName)).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-inc-super-manager-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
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

    /**
     * 获取企业管理员授权委托书模板
     */
    public void downloadAuthorizationTemp(final Activity activity, final String companyName, final boolean isHunter) {
        // The template request needs a company name and the permission prompt needs an activity.
        // If either is missing, the view gets the error callback and nothing is requested.
        if (TextUtils.isEmpty(companyName) || activity == null) {
            mView.onLoadTempError();
            return;
        }
        // Storage permission is requested first because the decoded template is written under
        // external storage. Nothing runs until start() is called at the end of the chain.
        RPermission.with(activity).permission(Permission.STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                Loading.getInstance().loading(activity);
                new ENet<>(activity).param(new DownloadAuthTempParam(companyName, isHunter ? 2 : 1)).clazz(DownLoadTempResult.class).url("/api/com.calrero.rcert.incumbency.get-certify-template").doRequest(new INet.RequestCallBack<DownLoadTempResult>() {
                    @Override
                    public void onSuccess(DownLoadTempResult result) {
                        if (NetStatus.checkStatus(result)) {
                            saveImageToGallery(activity, result.data.certifyTemplate);
                        } else {
                            mView.onLoadTempError();
                        }
                    }

                    @Override
                    public void onFail(DownLoadTempResult result) {
                        super.onFail(result);
                        mView.onLoadTempError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.onLoadTempError();
                    }
                });
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAlwaysDenied) {
                // A denial shows the permission dialog and also reports the template error, so the
                // view still gets a result.
                Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                mView.onLoadTempError();
            }
        }).start();
    }

    /**
     * Decodes the base64 template, inserts it into the media store, then broadcasts a scan
     * request. Each failure branch reports onLoadTempError and returns; only a completed insert
     * reaches onLoadTempSuccess.
     */
    private void saveImageToGallery(Context mContext, String bitMapStr) {
        if (TextUtils.isEmpty(bitMapStr)) {
            mView.onLoadTempError();
            return;
        }
        Bitmap bitmap = ShareUtils.base64ToBitmap(bitMapStr);
        String file = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        File fileDir;
        String path;
        try {
            // The millisecond timestamp gives each name its own value, lp_download followed by the
            // current milliseconds and .jpg, so repeated downloads do not share a file name.
            fileDir = new File(file, "lp_download" + System.currentTimeMillis() + ".jpg");
            path = fileDir.toString();
        } catch (Exception e) {
            mView.onLoadTempError();
            e.getStackTrace();
            return;
        }
        // MediaStore.Images.Media.insertImage returns null when the insert fails. The generated
        // path is passed as the image title.
        String inserted = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, path, "calrero share image");
        if (inserted == null) {
            mView.onLoadTempError();
            return;
        }
        //调用系统相册扫描，便于快速在系统相册中找到保存的图片
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(fileDir);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        mView.onLoadTempSuccess();
    }

    /**
     * 拍照
     */
    public void takePhoto(Activity activity) {
        // Passing this lets the helper call extract with the capture Uri, which getTakeUri later
        // returns.
        IntentUtil.takePhotoByCamera(activity, this);
    }

    /**
     * 打开相册
     */
    public void openAlbum(Activity activity) {
        // No Extractable is passed, so album picks never update mTakeUri.
        IntentUtil.pickPhoto(activity, null);
    }

    @Override
    public void extract(Uri takeUri) {
        mTakeUri = takeUri;
    }

    public Uri getTakeUri() {
        return mTakeUri;
    }
}
