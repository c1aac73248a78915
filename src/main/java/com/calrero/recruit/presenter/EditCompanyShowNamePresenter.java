/*
 * Backs the screen for editing a company's displayed name. initData loads the current setting,
 * uploadAuthenticationImage uploads one local image and returns its remote URL, and submit saves
 * the new name and type; each reports back through IEditCompanyShowNameView.
 * downloadAuthorizationTemp requests storage permission, loads a template image through Glide as a
 * Bitmap and inserts it into the system gallery. It then reports onLoadTempSuccess or
 * onLoadTempError. Through Extractable<Uri> it keeps the last Uri handed to extract, readable
 * through getTakeUri, while openAlbum only starts the photo picker.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.SaveShowNameParam;
import com.calrero.recruit.net.result.GetShowNameResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IEditCompanyShowNameView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;
import java.util.List;

/**
 * 显示代替简称
 */
public class EditCompanyShowNamePresenter implements Extractable<Uri> {

    /**
     * The network callbacks test this for null, but the download and gallery paths call it
     * directly, so it must be set whenever those run.
     */
    private IEditCompanyShowNameView mView;

    public EditCompanyShowNamePresenter(IEditCompanyShowNameView view) {
        mView = view;
    }

    public void initData(Context context){
        new ENet<GetShowNameResult>(context)
                .url("/api/com.calrero.comp.bapp.get-comp-show-name")
                .doRequest(new INet.RequestCallBack<GetShowNameResult>() {
                    @Override
                    public void onSuccess(GetShowNameResult result) {
                        // A null result is dropped silently, with no failure callback.
                        if (result!=null&&mView!=null) {
                            mView.initSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(GetShowNameResult result) {
                        super.onFail(result);
                        if (mView!=null) {
                            // initFailure gets 1 for a server-side failure and 2 (in noNet) for a
                            // missing network.
                            mView.initFailure(1);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        if (mView!=null) {
                            mView.initFailure(2);
                        }
                    }
                });
    }

    public void uploadAuthenticationImage(Context context, String url) {
        // The single path is wrapped in a one-element array, and only urls[0] of the reply is
        // used.
        UploadHelper.uploadPublic(context, new String[]{url}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // Three cases: a view plus at least one URL gives success with the first URL, and
                // a view with no URLs gives a failure message. With no view, the global Loading is
                // removed directly, because no view callback will run.
                if (mView != null && urls != null && urls.length > 0) {
                    mView.onLoadSuccess(urls[0]);
                } else if (mView != null) {
                    mView.onLoadFailure("文件上传失败！");
                } else {
                    Loading.getInstance().remove();
                }
            }

            @Override
            public void onFail(boolean isShowToast) {
                if (mView != null) {
                    // When isShowToast is false, the view gets an empty message instead of the
                    // failure text.
                    mView.onLoadFailure(isShowToast ? "文件上传失败！" : "");
                } else {
                    Loading.getInstance().remove();
                }
            }
        });
    }

    public void submit(Context context, final SaveShowNameParam param){
        new ENet<BaseResult>(context).param(param).url("/api/com.calrero.comp.bapp.save-comp-show-name")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (mView!=null) {
                            // Reports the values from the submitted param, not from the server
                            // reply; only onSuccess is overridden, so failures use the default
                            // handling.
                            mView.submitSuccess(param.companyShowName,param.showNameType);
                        }
                    }
                });
    }

    /**
     * 下载授权书
     * @param activity 上下文
     * @param img 图片路径
     */
    public void downloadAuthorizationTemp(final Activity activity, final String img) {
        // An empty img or null activity skips the permission request and reports onLoadTempError
        // at once.
        if (!TextUtils.isEmpty(img)&&activity!=null) {
            RPermission.with(activity)
                    .permission(Permission.STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            Loading.getInstance().loading(activity);
                            // The target receives the decoded bitmap and saves it straight away;
                            // onLoadCleared is empty because the bitmap is not kept after saving.
                            CustomTarget<Bitmap> simpleTarget = new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    saveImageToGallery(activity, resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    mView.onLoadTempError();
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            };
                            // The full image address comes from Utils.createImageUrl, which
                            // combines Global.IMG_URL with the relative img path.
                            Glide.with(activity).asBitmap().load(Utils.createImageUrl(Global.IMG_URL, img)).into(simpleTarget);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAskAgain) {
                            // A denial both shows the always-denied dialog and reports the error,
                            // so the view learns the download did not start.
                            Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                            mView.onLoadTempError();
                        }
                    }).start();
        } else {
            mView.onLoadTempError();
        }
    }

    /**
     * 下载图片到本地
     *
     * @param context
     * @param resource
     */
    private void saveImageToGallery(Context context, Bitmap resource) {
        // The base directory is DCIM under the external storage root, ending in a separator.
        String SDCardRoot = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        //生成文件名
        String savePath = "";
        File fileDir = null;
        File file = null;
        try {
            fileDir = new File(SDCardRoot);
            // The name gets the current millisecond time, so a call at time 123 ms gives
            // lp_download123.jpg, and separate calls do not share a name.
            file = new File(fileDir, "lp_download" + System.currentTimeMillis() + ".jpg");
            savePath = file.toString();
        } catch (Exception e) {
            mView.onLoadTempError();
            e.getStackTrace();
            return;
        }
        //把文件插入到系统图库
        String insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, savePath, "calrero share image");
        if (insertedUri == null) {
            mView.onLoadTempError();
            return;
        }
        //发送广播通知系统图库刷新数据
        String fileName = file.getAbsolutePath();
        // A media-scanner broadcast for the file path asks the system gallery to refresh before
        // success is reported.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        mView.onLoadTempSuccess();
    }

    /**
     * 调取相册位图
     *
     * @param activity
     */
    public void openAlbum(Activity activity) {
        // 选择相册
        IntentUtil.pickPhoto(activity, null);
    }

    /**
     * Set only by extract; it stays null until the first extract call.
     */
    private Uri mTakeUri;

    /**
     * Each call overwrites the previous Uri, so getTakeUri always returns the most recent one.
     */
    @Override
    public void extract(Uri uri) {
        mTakeUri = uri;
    }

    public Uri getTakeUri() {
        return mTakeUri;
    }
}
