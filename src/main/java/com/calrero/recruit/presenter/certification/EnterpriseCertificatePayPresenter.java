/*
 * Presents the headhunter company license certification. It uploads certificate images and turns
 * their paths into access URLs, submits the images as a full or supplementary certification, saves
 * an authorization template to the gallery, and starts camera or album picks. Company, scale, area
 * and address are fixed at construction, while the HR choice can change later through setHrSelect;
 * both feed the submit parameters. Uploads and the template download report to the view, while
 * submits route the result through RecruitDispatchManager. Implementing Extractable lets the
 * camera helper hand over a photo Uri that getTakeUri later returns.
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
import com.calrero.recruit.net.param.auth.DownloadAuthTempParam;
import com.calrero.recruit.net.param.auth.HunterEnterpriseCertificatePayParam;
import com.calrero.recruit.net.param.auth.HunterEnterpriseCertificateSupplyParam;
import com.calrero.recruit.net.result.DownLoadTempResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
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
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

// 根据是否有公司规模、地区、地址信息，提交猎头公司执照认证或补充认证
public class EnterpriseCertificatePayPresenter extends NetCancelModel implements Extractable<Uri> {

    private IEnterpriseCertificateView mView;
    private String mCompany;
    private String mScaleCode;
    private String mAreaCode;
    private String mAddress;
    /**
     * These values are read only when the submit parameters are built; mIsMainland and mHrSelect
     * hold 1 or 0 rather than booleans.
     */
    private int mIsMainland;
    private int mHrSelect;

    /**
     * Holds the Uri last handed over through extract; it is null until then.
     */
    private Uri mTakeUri;

    public EnterpriseCertificatePayPresenter(IEnterpriseCertificateView view, String company, String areaCode, String scaleCode
            , String address, boolean isOverseas, boolean hrSelect) {
        mView = view;
        mCompany = company;
        mAreaCode = areaCode;
        mScaleCode = scaleCode;
        mAddress = address;
        // 传入值为true时记为0，否则为1
        mIsMainland = !isOverseas ? 1 : 0;
        // Same inversion as the mainland flag: hrSelect true gives 0, and false gives 1.
        mHrSelect = !hrSelect ? 1 : 0;
    }

    public void setHrSelect(boolean hrSelect) {
        // Affects only submits made after this call.
        mHrSelect = !hrSelect ? 1 : 0;
    }

    // 上传认证图片，成功后转换为访问地址
    public void uploadAuthenticationImage(final Context context, String fileUrl, final int type) {
        // Only one path is uploaded, so a successful result is expected to hold a single entry.
        UploadHelper.uploadPrivate(context, new String[]{fileUrl}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] paths) {
                // An empty result or a missing view ends the flow with the loading indicator
                // removed and no message.
                if (mView == null || paths == null || paths.length <= 0) {
                    Loading.getInstance().remove();
                    return;
                }
                List<String> list = Arrays.asList(paths);
                // The uploaded paths are exchanged for access URLs. Only the first URL goes to the
                // view, together with the caller's type, unchanged.
                TokenFactory.transition(context, list, new TokenFactory.Listener() {
                    @Override
                    public void onSuccess(List<String> urlList) {
                        if (urlList.size() > 0) {
                            mView.onLoadSuccess(urlList.get(0), type);
                        } else {
                            Loading.getInstance().remove();

                            if (mView != null) {
                                mView.onLoadFailure("请检查网络！");
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        Loading.getInstance().remove();
                        if (mView != null) {
                            mView.onLoadFailure("请检查网络！");
                        }
                    }
                });
            }

            @Override
            public void onFail(boolean show) {
                // The upload helper decides through show whether the failure message appears; the
                // loading indicator is removed either way.
                Loading.getInstance().remove();
                if (mView != null && show) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    public void submitCertificatePay(final Context context, String imagePath, String authPath, String coverPath) {
        // Scale, area and address must all be non-empty for the full submit. For example, a filled
        // scale and area with an empty address falls to the supplement branch, which sends only
        // the three image paths and mHrSelect.
        if (!TextUtils.isEmpty(mScaleCode) && !TextUtils.isEmpty(mAreaCode) && !TextUtils.isEmpty(mAddress)) {
            HunterEnterpriseCertificatePayParam paramEntity = new HunterEnterpriseCertificatePayParam(mCompany, mScaleCode, mAreaCode, mAddress, imagePath, authPath, coverPath, mIsMainland, mHrSelect);
            new ENet<CompanyCertifyResult>(context)
                    .param(paramEntity)
                    .url("/api/com.calrero.rcert.incumbency.submit-hunter-license-pub-pub-trans-cert")
                    .clazz(CompanyCertifyResult.class)
                    .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                        @Override
                        public void onSuccess(CompanyCertifyResult data) {
                            // Same routing as the email submit: no status means the incumbency
                            // info is fetched again, and a status means the returned result is
                            // dispatched.
                            if (data.data == null || TextUtils.isEmpty(data.data.incumbencyCertifyStatus)) {
                                RecruitDispatchManager.getIncumbencyInfo(context);
                            } else {
                                RecruitDispatchManager.dispatchIncumbencyResult(context, data.data);
                            }
                        }
                    });
        } else {
            HunterEnterpriseCertificateSupplyParam paramEntity = new HunterEnterpriseCertificateSupplyParam(imagePath, authPath, coverPath, mHrSelect);
            new ENet<CompanyCertifyResult>(context)
                    .param(paramEntity)
                    .url("/api/com.calrero.rcert.incumbency.submit-supplement-hunter-license-cert")
                    .clazz(CompanyCertifyResult.class)
                    .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                        @Override
                        public void onSuccess(CompanyCertifyResult data) {
                            if (data.data == null || TextUtils.isEmpty(data.data.incumbencyCertifyStatus)) {
                                RecruitDispatchManager.getIncumbencyInfo(context);
                            } else {
                                RecruitDispatchManager.dispatchIncumbencyResult(context, data.data);
                            }
                        }
                    });
        }
    }

    public void downloadAuthorizationTemp(final Activity activity, final String companyName) {
        // Without a company name or an activity, no permission is asked and the view gets the
        // template error.
        if(TextUtils.isEmpty(companyName) || activity == null) {
            mView.onLoadTempError();
            return;
        }
        // Storage permission is requested first because the template is written to external
        // storage; the request starts only after the permission is granted.
        RPermission.with(activity)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        Loading.getInstance().loading(activity);
                        new ENet<DownLoadTempResult>(activity)
                                .param(new DownloadAuthTempParam(companyName, 2))
                                .clazz(DownLoadTempResult.class)
                                .url("/api/com.calrero.rcert.incumbency.get-certify-template")
                                .doRequest(new INet.RequestCallBack<DownLoadTempResult>() {
                                    @Override
                                    public void onSuccess(DownLoadTempResult data) {
                                        // Only a result that passes NetStatus.checkStatus is
                                        // saved; its certifyTemplate field holds the image as
                                        // base64.
                                        if(NetStatus.checkStatus(data)) {
                                            saveImageToGallery(activity, data.data.certifyTemplate);
                                        }else {
                                            mView.onLoadTempError();
                                        }
                                    }

                                    @Override
                                    public void onFail(DownLoadTempResult data) {
                                        super.onFail(data);
                                        mView.onLoadTempError();
                                    }

                                    @Override
                                    public void noNet(HttpErrorProxy error) {
                                        super.noNet(error);
                                        mView.onLoadTempError();
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAlwaysDenied) {
                        // A denial shows the permission dialog and also reports a template error
                        // to the view.
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                        mView.onLoadTempError();
                    }
                }).start();
    }

    private void saveImageToGallery(Context context,String base64) {
        // An empty template string is treated as a failed download.
        if(TextUtils.isEmpty(base64)) {
            mView.onLoadTempError();
            return;
        }
        Bitmap bitmap = ShareUtils.base64ToBitmap(base64);

        // 首先保存图片
        String defaultPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        File file;
        String filePath;
        try {
            // The target sits in the DCIM folder of external storage and its name embeds the
            // current time in milliseconds, so each download gets a new name.
            file = new File(defaultPath, "lp_download"+System.currentTimeMillis()+".jpg");
            filePath = file.toString();
        } catch (Exception e) {
            mView.onLoadTempError();
            e.getStackTrace();
            return;
        }
        // insertImage stores the bitmap through the content resolver with the file path as its
        // title, and it returns null if the insert fails.
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, filePath, "calrero share image") == null) {
            mView.onLoadTempError();
            return;
        }
        // A media scan broadcast for that file is sent before the view is told of success.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        mView.onLoadTempSuccess();
    }

    public void takePhoto(Activity activity) {
        // Passing this presenter lets the camera helper hand back the photo Uri through extract.
        IntentUtil.takePhotoByCamera(activity, this);
    }

    public void openAlbum(Activity activity) {
        // No extractor is passed, so an album pick leaves mTakeUri unchanged.
        IntentUtil.pickPhoto(activity, null);
    }


    @Override
    public void extract(Uri uri) {
        mTakeUri = uri;
    }

    /**
     * Returns whatever extract last stored.
     */
    public Uri getTakeUri() {
        return mTakeUri;
    }


}
