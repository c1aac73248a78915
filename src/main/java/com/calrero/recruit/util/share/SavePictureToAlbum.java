/*
 * A share-menu item that saves a preset bitmap to the gallery once storage permission is granted,
 * then recycles that bitmap and notifies the listener; setBitmap and setSaveListener must be
 * called before onAction.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;

import java.util.List;

public class SavePictureToAlbum extends AutoItem {

    private Bitmap mBitmap;
    private Activity mContext;
    private OnSaveListener mListener;

    public SavePictureToAlbum(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_save_picture;
    }

    @Override
    public String getItemText() {
        return "保存图片";
    }

    @Override
    public void onAction() {
        RPermission.with(mContext)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // The bitmap is recycled after saving, so each action needs a fresh
                        // setBitmap; the listener is called without a null check, so it must be
                        // set.
                        Utils.saveBmp2Gallery(mContext, mBitmap, String.valueOf(System.currentTimeMillis()));
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                        }
                        mListener.saveSuccess();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean shouldShowRationale) {
                        // On denial only a toast is shown; the bitmap is kept and the listener is
                        // not called.
                        LPToast.normal("您需要授权存储权限后才能保存到本地相册");
                    }
                })
                .start();
    }

    public SavePictureToAlbum setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public SavePictureToAlbum setSaveListener(OnSaveListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSaveListener {
        void saveSuccess();
    }
}
