/*
 * Lets the user pick one local photo, hands it to the view for cropping, uploads a local file and
 * keeps the returned URL until the user saves. pickPhotoAndUpload checks external storage, asks
 * for the storage permission, and then opens a single-photo picker with the camera hidden. The
 * first picked path goes to the view's crop step. uploadImage stores the first URL the server
 * returns in mUrl and enables saving, and saveMessage closes the screen with that URL. The local
 * file is deleted when the upload fails, or once Glide has finished loading it, whether that load
 * worked or not.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.view.IUploadPicturesCompanyHomeView;
import com.calrero.swift.util.ListUtils;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;

import java.io.File;
import java.util.List;

public class UploadPicturesCompanyHomePresenter {
    private IUploadPicturesCompanyHomeView mView;
    private Context mContext;
    /**
     * Caps the picker at one photo; onPhotoPick also reads only the first entry of the list it
     * gets back.
     */
    private int maxLocalPhotoCount = 1;
    /**
     * Set by a successful upload or by addUrl and read by saveMessage; while null or empty, saving
     * does nothing.
     */
    private String mUrl;

    public UploadPicturesCompanyHomePresenter(Context context,IUploadPicturesCompanyHomeView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void pickPhotoAndUpload() {
        // When storage is not mounted read-write, no permission request is made and the view only
        // shows its storage tip.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            final PickerConfig pickerConfig = new PickerConfig();
            pickerConfig.setTitleBarColor(mContext.getResources().getColor(R.color.title_color));
            pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);

            // The request is tied to the view's activity, and the picker opens only from
            // onSucceed; nothing happens until start() runs at the end of the chain.
            RPermission.with(mContext).setActivity(mView.getActivityView())
                    .permission(Permission.STORAGE).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    PhotoPicker.init().setMaxCount(maxLocalPhotoCount).setConfig(pickerConfig).setShowCamera(false).startPick(mContext, new OnPhotoPickListener() {

                        @Override
                        public void onPhotoPick(boolean isCamera, List<String> photoList) {
                            if (ListUtils.isEmpty(photoList)) {
                                return;
                            }

                            // Only the first path is used, and an empty path ends the pick
                            // silently.
                            String photoPath = photoList.get(0);
                            if (TextUtils.isEmpty(photoPath)) {
                                return;
                            }

                            Uri uri = Uri.parse(photoPath);
                            if (uri != null) {
                                // Passes the parsed URI to the view's crop step, together with the
                                // values 2 and 2.
                                mView.showCutPicture(uri, 2, 2);
                            }
                        }

                        @Override
                        public void onPhotoCapture(String photoPath) {

                        }
                    }, new OnTakeCameraClickListener() {
                        @Override
                        public void onTakeCameraClick(OnPermissionUpdate onPermissionUpdate) {
                            // Answers the camera-click permission query with true straight away,
                            // without asking the user.
                            onPermissionUpdate.update(true);
                        }
                    });
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                    // Shows the denied-permission dialog whatever the value of the never flag.
                    mView.showAlwaysDeniedPermissionDialog(deniedPermissions);
                }
            }).start();
        } else {
            mView.tipInputSdcard();
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String string) {
        // Uploads a one-element array; the local path string is kept for the preview and for
        // deletion on failure.
        UploadHelper.uploadPublic(mContext, new String[]{string},
                new UploadHelper.UploadListener() {
                    @Override
                    public void uploadSuccess(String[] strings) {
                        if (strings != null && strings.length > 0) {
                            // Only the first URL is kept, and canSave is true only when that URL
                            // is non-empty; the preview shows the local file, not the uploaded
                            // URL.
                            mUrl = strings[0];
                            mView.canSave(!TextUtils.isEmpty(mUrl));
                            mView.showSquare(string);
                        } else {
                            // A null or empty result array counts as an HTTP error, and the local
                            // file is left in place.
                            mView.showHttpError();
                        }


                    }

                    @Override
                    public void onFail(boolean b) {
                        // The local file is removed before the error shows, whatever the flag b
                        // is.
                        deleteOldFile(string);
                        mView.showHttpError();


                    }
                });
    }

    /**
     * Returns a Glide listener that deletes the file at url once the load ends, whether it worked
     * or not; returning false lets Glide go on with its default handling of the target.
     */
    public RequestListener getRequestListener(String url) {
        return new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                deleteOldFile(url);
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                deleteOldFile(url);
                return false;
            }
        };
    }

    /**
     * Treats the string as a file path; a missing file is skipped, and the result of delete() is
     * ignored.
     */
    private void deleteOldFile(String string) {
        File file = new File(string);
        if (file.exists()) {
            file.delete();
        }
    }

    public void saveMessage() {
        if (!TextUtils.isEmpty(mUrl)) {
            mView.closeActivity(mUrl);
        }
    }

    /**
     * Sets the URL directly without calling canSave on the view.
     */
    public void addUrl(String url) {
        mUrl = url;
    }

}
