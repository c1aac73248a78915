/*
 * Gets one photo for a web page, from either the camera or the gallery picker. openCamera asks for
 * camera permission, creates an empty MediaStore image entry and starts a capture that writes into
 * it. The host must forward the result to onActivityResult, which resolves the entry's file path
 * and uploads it, or calls toJsUnphoto on the page when no photo is available. pickPhoto asks for
 * storage permission and opens a single-photo picker; its pick or capture callback sends the path
 * to a crop screen whose output goes into the image cache folder. mCaptureUri is shared by
 * openCamera and onActivityResult, so one capture should finish before the next one starts.
 */
package com.calrero.recruit.fragment.web;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.recruit.util.FinanceUploadImageUtils2;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.apply.widget.ocrimagecrop.Crop;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.widget.toast.LPToast;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 照相、调用照相机、相册、图片裁剪
 */
public class WebCamera implements OnPhotoPickListener{


    //-------------相机--------------
    private static final int REQ_IMAGE_CAPTURE = 0;

    /**
     * Request code for which onActivityResult crops the image at mCaptureUri when the result is
     * OK.
     */
    private static final int REQ_IMAGE_OCR = 111;


    /**
     * Host activity: it runs the permission requests and the camera, picker and crop screens, and
     * it receives their results.
     */
    private FragmentActivity mActivity;

    //存放个人照片
    private List<ReleaseImageItem> list = new ArrayList<>();

    // 摄像头获取照片的uri
    private Uri mCaptureUri;

    /**
     * Package-private, so only code in this package creates it. The activity passed in must be the
     * one that forwards its results to onActivityResult.
     */
    WebCamera(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // The camera is started only in the permission success callback. If permission is denied,
        // the always-denied dialog is shown instead.
        RPermission.with(mActivity)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Checks the granted list once more. If this check fails, no MediaStore
                        // entry is created and nothing is launched.
                        if (LPPermission.hasPermission(mActivity, grantPermissions)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The current time, in the default format, becomes the MediaStore
                            // title of the new image entry.
                            String fileName = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, fileName);
                            // 指定调用相机拍照后的照片存储的路径
                            mCaptureUri = mActivity.getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            // The camera app writes the full-size photo into this entry, and
                            // onActivityResult later reads the file path back from mCaptureUri.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
                            // The result comes back with REQ_IMAGE_CAPTURE through the activity,
                            // which must pass it to onActivityResult here.
                            mActivity.startActivityForResult(intent, REQ_IMAGE_CAPTURE);
                            IntentUtil.openActivityAnim(mActivity);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean neverAskAgain) {
                        Utils.showAlwaysDeniedPermissionDialog(mActivity, deniedPermissions);
                    }
                })
                .start();

    }

    /**
     * ===========================================相册选择===============================================
     */
    void pickPhoto() {
        RPermission.with(mActivity)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Picking needs mounted external storage. Otherwise a toast asks for an SD
                        // card and the picker never opens.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            LPToast.normal(mActivity.getString(R.string.recruit_tip_input_sdcard));
                            return;
                        }

                        PickerConfig config=new PickerConfig();
                        config.setTitleBarColor(mActivity.getResources().getColor(R.color.title_color));
                        config.setImageSelectorRes(R.drawable.phote_picker_selecter);
                        // The picker allows one photo and hides its own camera tile. Results
                        // arrive on this object through onPhotoPick or onPhotoCapture.
                        PhotoPicker.init().setMaxCount(1).setConfig(config).setShowCamera(false).
                                startPick(mActivity, WebCamera.this,
                                        new OnTakeCameraClickListener() {
                                            @Override
                                            public void onTakeCameraClick(OnPermissionUpdate listener) {
                                               // Answers the picker's camera-tap permission query
                                               // with true straight away, without making a request
                                               // of its own.
                                               listener.update(true);
                                            }
                                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean neverAskAgain) {
                        Utils.showAlwaysDeniedPermissionDialog(mActivity, deniedPermissions);
                    }
                })
                .start();
    }




    @Override
    public void onPhotoPick(boolean isClear, List<String> photos) {
        // Only the first path is used, which matches the picker's maximum count of one. An empty
        // list does nothing.
        if(!ListUtils.isEmpty(photos)){
            handleHeadIconPath(photos.get(0));
        }
    }

    @Override
    public void onPhotoCapture(String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        handleHeadIconPath(photoPath);
    }


    private void handleHeadIconPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path is parsed as a URI as it stands, so a plain path such as /storage/a.jpg gives a
        // URI with no scheme.
        Uri uri = Uri.parse(path);
        if (uri != null) {
            beginCrop(uri);
        }
    }

    /**
     * 开始裁剪
     */
    private void beginCrop(Uri uri) {
        // Cropping stops silently on a null URI or on unmounted storage, and the page gets no
        // callback in either case.
        if (uri == null) return;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;

        // Output goes to a new file in the cache folder under external storage, named with a
        // random UUID plus .jpg, so each crop gets a fresh file.
        String dir = Environment.getExternalStorageDirectory() + Global.GLOBAL_IMAGE_CACHE;
        Uri destination = Uri.parse(new File(dir, UUID.randomUUID().toString().concat(".jpg")).getAbsolutePath());
        // The crop screen reports its result to mActivity. onActivityResult here acts only on its
        // two request codes, so crop results are not handled by this method.
        Crop.of(uri, destination).withAspect(0, 0).start(mActivity);
    }

    public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_IMAGE_CAPTURE) {//相机拍照
            if (resultCode == Activity.RESULT_OK) {
                // Turns the MediaStore entry back into a file path. An empty result means there is
                // no usable photo, so the page is told through toJsUnphoto.
                String realFilePath = getRealFilePath(mActivity, mCaptureUri);
                if (TextUtils.isEmpty(realFilePath)) {
                    webView.loadUrl("javascript:toJsUnphoto()");
                    return;
                }
                ReleaseImageItem item = new ReleaseImageItem();
                item.setPath(realFilePath);
                // The list is cleared first so that each upload carries only this one photo.
                list.clear();
                list.add(item);
                new FinanceUploadImageUtils2(list,"0.0","0.0").execute();
            } else {
                // On cancel or failure, the empty entry made in openCamera is deleted and the URI
                // cleared, so no blank image stays in the media store.
                if (mCaptureUri != null) {
                    mActivity.getContentResolver().delete(mCaptureUri, null, null);
                    mCaptureUri = null;
                }
                webView.loadUrl("javascript:toJsUnphoto()");
            }
        } else if (requestCode == REQ_IMAGE_OCR) {//OCR裁剪
            if (resultCode == Activity.RESULT_OK) {
                // Crops the image at mCaptureUri. beginCrop returns early if that URI is null.
                beginCrop(mCaptureUri);
            }
        }
    }


    /**
     * 获取绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null URI gives null. Otherwise the path is resolved by scheme: with no scheme or a
        // file scheme, the URI's own path is used; with a content scheme, the DATA column of the
        // first row is read. Any other scheme, an empty cursor, a missing column or an exception
        // leaves the result null.
        if (null == uri) {
            return null;
        }

        final String scheme = uri.getScheme();
        String data = null;
        // For example, /storage/x.jpg has no scheme and is returned as /storage/x.jpg.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex gives -1 when the provider has no DATA column, and the
                        // result then stays null.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {

            }

        }
        return data;
    }


}
