/*
 * Builder that collects a selection limit, a rationale listener, a complete listener and a button
 * name, then opens the picker. create() requests storage permission through RPermission. Only a
 * successful, rechecked grant opens AlbumDialogFragment: the limit and button name go into its
 * arguments, and the listeners are set directly on the fragment. A denial shows the
 * denied-permission dialog instead. Each setter returns this for chaining, as in
 * newInstance().setMaxCount(9).setButtonName(text).create(context).
 */
package com.calrero.recruit.widget.album;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;

import java.util.List;

/**
 * 图片选择工厂
 */

public class AlbumFactory {

    /**
     * Stays 0 unless set, and the dialog treats 0 as no limit.
     */
    private int mMaxCount;
    private IRationaleListener mRationaleListener;
    private ICompleteListener mICompleteListener;
    /**
     * Stays null unless set. The dialog then sets null on its complete button, which shows no
     * text.
     */
    private String mButtonName;

    public static AlbumFactory newInstance() {
        return new AlbumFactory();
    }

    /**
     * 设置最大选择数量，不设置，不做限制
     */
    public AlbumFactory setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * 设置理由监听器，用户点击完成时先回调该监听器
     */
    public AlbumFactory setRationaleListener(IRationaleListener rationaleListener) {
        mRationaleListener = rationaleListener;
        return this;
    }

    /**
     * 设置完成的监听器
     */
    public AlbumFactory setICompleteListener(ICompleteListener completeListener) {
        mICompleteListener = completeListener;
        return this;
    }

    /**
     * 设置按钮的文字
     */
    public AlbumFactory setButtonName(String buttonName) {
        mButtonName = buttonName;
        return this;
    }

    /**
     * 创建照片选择
     */
    public void create(final Context context) {
        checkPermission(context);
    }


    /**
     * 检查权限
     */
    private void checkPermission(final Context context) {
        RPermission.with(context)
            .permission(Permission.STORAGE)
            .callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    // The granted list is checked again with LPPermission.hasPermission. If that
                    // check fails, nothing opens and no dialog is shown.
                    if (LPPermission.hasPermission(context, grantPermissions)) {
                        open(context);
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean alwaysDenied) {
                    // Lists the denied permissions in a dialog. The picker is not opened.
                    Utils.showAlwaysDeniedPermissionDialog(context, deniedPermissions);
                }
            })
            .start();
    }

    /**
     * Reads the fields at the moment the grant callback fires, so values set after create() but
     * before the grant are the ones used.
     */
    private void open(Context context) {
        AlbumDialogFragment dialogFragment = new AlbumDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AlbumDialogFragment.MAX_COUNT, mMaxCount);
        bundle.putString(AlbumDialogFragment.BUTTON_NAME, mButtonName);
        dialogFragment.setArguments(bundle);
        dialogFragment.setICompleteListener(mICompleteListener);
        dialogFragment.setRationaleListener(mRationaleListener);
        BaseDialogActivity.showDialog(dialogFragment, context);
        // The opening transition runs only when the context is an Activity.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }
}
