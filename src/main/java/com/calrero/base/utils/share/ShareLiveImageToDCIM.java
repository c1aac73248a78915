/*
 * Saves an image of a rendered view to the gallery once storage permission is granted. share
 * renders the bitmap from the root view when none is held, then asks for permission, and the save
 * runs only on success. The bitmap is never cleared here, so repeat saves reuse the first render.
 * A failed save shows a toast.
 */
package com.calrero.base.utils.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.permission.Permission;

public class ShareLiveImageToDCIM extends BaseShareImage {

    private Bitmap mBitmap;
    private View mBitmapRootView;
    /**
     * The field is kept typed as FragmentActivity so it can be handed to the permission request.
     */
    private FragmentActivity mContext;

    public ShareLiveImageToDCIM(FragmentActivity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.icon_live_share_save_img, "保存图片");
    }

    @Override
    public void share() {
        if (mBitmap == null) {
            mBitmap = ShareUtils.createBitmap(mBitmapRootView);
        }
        checkPermission(mBitmap);
    }

    private void checkPermission(final Bitmap mBitmap) {
        PermissionManager.requestPermission(mContext, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                // This saves the bitmap captured when share ran.
                saveBitmap(mBitmap);
            }

            @Override
            public void onFail(String message) {
                // On denial only the adapter's default handling runs, and nothing is saved.
                super.onFail(message);
            }
        }, Permission.STORAGE);
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            // The current time in milliseconds is the name, so each save gets a distinct name
            // unless two happen in the same millisecond.
            ShareUtils.saveBmp2Gallery(mContext, bitmap, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public BaseShareImage setBitmapRootView(View view) {
        mBitmapRootView = view;
        return null;
    }
}
