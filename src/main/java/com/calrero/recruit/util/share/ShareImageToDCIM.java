/*
 * A share-menu item that saves an image to the gallery. The image is loaded through Glide from a
 * URL when img is set, and decoded from base64Img otherwise; either bitmap goes through a
 * storage-permission request before Utils.saveBmp2Gallery writes it under the current millisecond
 * time as its name.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;

import java.util.List;

public class ShareImageToDCIM extends AutoItem {
    private Activity mContext;
    private String img;
    private String base64Img;


    public ShareImageToDCIM(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.share_dcim;
    }

    @Override
    public String getItemText() {
        return "相册";
    }

    @Override
    public void onAction() {
        // img takes precedence; base64Img is used only when img is null or empty.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(mContext).asBitmap().load(img).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Removes the shared loading indicator on both outcomes, although this class
                    // never shows it itself.
                    Loading.getInstance().remove();
                    checkPermission(resource);
                }
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On a failed load nothing is saved and no message is shown.
                    super.onLoadFailed(errorDrawable);
                    Loading.getInstance().remove();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            checkPermission(ShareUtils.base64ToBitmap(base64Img));
        }

    }

    /**
     * The bitmap is captured by the listener and saved only on grant; a denial shows a toast and
     * drops it.
     */
    private void checkPermission(Bitmap bitmap) {
        RPermission.with(mContext)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        saveBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean shouldShowRationale) {
                        LPToast.normal("您需要授权存储权限后才能保存到本地相册");
                    }
                })
                .start();
    }

    private void saveBitmap(Bitmap bitmap) {
        // Unlike SavePictureToAlbum, the bitmap is not recycled after saving.
        Utils.saveBmp2Gallery(mContext, bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Setters return this so the item can be configured in a chain before it is added to a
     * ShareFactory.
     */
    public ShareImageToDCIM setImg(String img) {
        this.img = img;
        return this;
    }

    public ShareImageToDCIM setBase64Img(String base64Img) {
        this.base64Img = base64Img;
        return this;
    }
}
