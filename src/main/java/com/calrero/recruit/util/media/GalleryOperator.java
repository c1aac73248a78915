/*
 * Lets the user pick up to nine images after storage permission is granted, using either the album
 * screen from AlbumFactory or PhotoPicker depending on mUsingPhotoPicker. Either way the results
 * go to the observer set by setObserver as a list of path strings, not through onActivityResult.
 * The request code given to start only comes back as the return value; neither picker receives it.
 * galleryAddPic, getMediaList and getFilePath do nothing here.
 */
package com.calrero.recruit.util.media;

import android.app.Activity;
import android.net.Uri;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.album.AlbumFactory;
import com.calrero.recruit.widget.album.ICompleteListener;
import com.calrero.recruit.widget.album.Picture;
import com.calrero.swift.util.ListUtils;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于设置权限并打开相册
 */
public class GalleryOperator implements IMedia{
    private Activity mActivity;
    private observer<String> mObserver;
    /**
     * Built afresh on each start; only openPhotoPicker reads it, and that runs only after start
     * has set it.
     */
    PickerConfig mConfig;

    private boolean mUsingPhotoPicker = false;




    @Override
    public int start(int requestCode) {
        // Without with, no config is built and no permission is requested.
        if(mActivity ==null){
            return -1;
        }

        mConfig = new PickerConfig();
        mConfig.setTitleBarColor(mActivity.getResources().getColor(R.color.title_color));
        mConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);

        RPermission.with(mActivity)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if(mUsingPhotoPicker){
                            openPhotoPicker();
                        }
                        else {
                            openAlbumSelection();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        Utils.showAlwaysDeniedPermissionDialog(mActivity,deniedPermissions);
                    }
                })
                .start();
        // Returned right away, whatever the user does with the permission prompt.
        return requestCode;
    }

    private void openAlbumSelection() {
        if(mActivity ==null){
            return;
        }

        // The album screen shows the send-button label and caps the selection at nine.
        AlbumFactory pf = AlbumFactory.newInstance();
        pf.setButtonName(mActivity.getString(R.string.btn_text_send));
        pf.setMaxCount(9);
        pf.setICompleteListener(new ICompleteListener() {
            @Override
            public void onComplete(List<Picture> selectedPictures) {
                // An empty or cancelled selection calls nothing, so the caller gets no callback at
                // all in that case.
                if (selectedPictures == null || selectedPictures.size() == 0) {
                    return;
                }

                // Copies each picture's path in selection order; the observer receives path
                // strings even though its method is named onUris.
                List<String> uris = new ArrayList<>(selectedPictures.size());
                for (int i = 0; i < selectedPictures.size(); i++) {
                    uris.add(i, selectedPictures.get(i).path);
                }

                if (mObserver != null) {
                    mObserver.onUris(uris);
                }
            }
        });
        pf.create(mActivity);
    }

    private void openPhotoPicker() {
        if(mActivity ==null){
            return;
        }

        // The camera tile is hidden. If a camera click still comes through, the permission
        // callback is answered with true at once, and captured photos are ignored.
        PhotoPicker.init().setConfig(mConfig).setMaxCount(9).setShowCamera(false).startPick(mActivity, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCamera, List<String> photos) {
                if (ListUtils.isEmpty(photos)) {
                    return;
                }

                if (mObserver != null) {
                    mObserver.onUris(photos);
                }
            }

            @Override
            public void onPhotoCapture(String filePath) {
            }
        }, new OnTakeCameraClickListener() {

            @Override
            public void onTakeCameraClick(OnPermissionUpdate callback) {
                callback.update(true);
            }
        });
    }

    @Override
    public IMedia with(Activity activity) {
        mActivity = activity;
        return this;
    }


    /**
     * Stored as a raw type, so the caller's observer must be ready to receive String elements.
     */
    @Override
    public GalleryOperator setObserver(observer observer) {
        mObserver = observer;
        return this;
    }

    @Override
    public void galleryAddPic() {

    }

    @Override
    public List<Uri> getMediaList() {
        return null;
    }

    @Override
    public List<String> getFilePath() {
        return null;
    }


}
