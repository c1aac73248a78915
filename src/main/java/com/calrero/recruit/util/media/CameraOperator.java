/*
 * Takes a single photo with the system camera and saves it to a file. with sets the activity;
 * start asks for storage and camera permissions and, once they are granted, openCamera creates the
 * file and launches capture with the caller's request code. The picture comes back through the
 * activity's onActivityResult. After that, mCameraUri, getMediaList, getFilePath and galleryAddPic
 * refer to that file. setObserver is accepted only for chaining and is never called back.
 */
package com.calrero.recruit.util.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 用于设置权限并打开系统相机
 */
public class CameraOperator implements IMedia{
    private Activity mActivity;
    private int mRequestCode;

    /**
     * Null until openCamera runs; afterwards it holds the URI handed to the camera app, a content
     * URI on Android N and later or a file URI before that.
     */
    public Uri mCameraUri;
    private String mCurrentPhotoPath;

    @Override
    public int start(int requestCode) {
        // Without with, nothing is requested and -1 is returned.
        if(mActivity ==null){
            return -1;
        }
        mRequestCode = requestCode;

        RPermission.with(mActivity)
                .setActivity(mActivity)
                .permission(Permission.STORAGE,Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        openCamera();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        // When permission is denied the camera is not opened, and mCameraUri and
                        // mCurrentPhotoPath keep whatever they held before.
                        Utils.showAlwaysDeniedPermissionDialog(mActivity,deniedPermissions);
                    }
                })
                .start();
        // Returned at once, before the user answers the permission prompt; the capture starts
        // later from the callback.
        return requestCode;
    }

    @Override
    public IMedia with(Activity activity) {
        mActivity = activity;
        return this;
    }


    @Override
    public CameraOperator setObserver(observer observer) {
        return this;
    }

    /**
     * Requires openCamera to have set mCurrentPhotoPath first, since the scan is built from that
     * path.
     */
    @Override
    public void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mActivity.sendBroadcast(mediaScanIntent);
    }

    @Override
    public List<Uri> getMediaList() {
        List<Uri> mediaUris = new ArrayList<>();
        mediaUris.add(mCameraUri);
        return mediaUris;
    }

    @Override
    public List<String> getFilePath(){
        List<String> filePaths = new ArrayList<>();
        filePaths.add(mCurrentPhotoPath);
        return filePaths;
    }

    private void openCamera(){
        Context context = mActivity.getApplication().getApplicationContext();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no installed activity handles image capture, the method returns without any feedback.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, so the camera is simply not launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                Uri photoUri;
                // From N on, passing a file URI to another app throws FileUriExposedException, so
                // a FileProvider content URI is used. getUriForFile throws
                // IllegalArgumentException if no provider with this authority covers the file's
                // directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = context.getPackageName() + ".fileprovider";
                    photoUri = FileProvider.getUriForFile(context, authority,
                            photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                mCameraUri = photoUri;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                mActivity.startActivityForResult(takePictureIntent, mRequestCode);
            }
        }
    }

    private File createImageFile() throws IOException {
        Context context = mActivity ==null? RecruitApplication.getContext() : mActivity;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);



        File image = new File(storageDir+File.separator+imageFileName+".jpg");
        if( !image.exists()){
            image.createNewFile();
        }

        // Recorded so that getFilePath and galleryAddPic can refer to this photo after the camera
        // returns.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

}
