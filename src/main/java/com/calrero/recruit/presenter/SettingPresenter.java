/*
 * Backs the settings screen: the WeChat notification entry, the cache-size display and cache
 * clearing. loadSettings fills in the mini-program id and URL that subscribeWXNotice later opens,
 * so it has to succeed before subscribeWXNotice can open anything meaningful. Both cache
 * operations first request storage permission, and the actual work only runs in the granted
 * callback.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.WXSubscribeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.WXSubscribeUtils;
import com.calrero.recruit.util.share.wx.WXMiniManager;
import com.calrero.recruit.view.search.ISettingView;
import com.calrero.swift.util.FileUtils;
import com.calrero.widget.toast.LPToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 设置
 */

public class SettingPresenter {
    private final Context mContext;
    private final ISettingView mView;
    /**
     * Both of these stay null until loadSettings succeeds.
     */
    private String mOpenWxUrl;
    private String mWxAppId;

    public SettingPresenter(Context context, ISettingView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Requests the subscription info with argument "0" and stores the mini-program target. The
     * notification entry is shown only when the status is non-empty and not "2". For example, an
     * empty status hides the entry, "1" shows it, and "2" hides it; a failed request also hides
     * it.
     */
    public void loadSettings() {
        new WXSubscribeUtils(mContext, new WXSubscribeUtils.CallBack() {
            @Override
            public void success(WXSubscribeResult.Data data) {
                mOpenWxUrl = data.openWxUrl;
                mWxAppId = data.wxAppId;
                if (mView != null) {
                    mView.setViewVisible(R.id.open_wx_notification, !TextUtils.isEmpty(data.wxSubscribeStatus) && !TextUtils.equals("2", data.wxSubscribeStatus));
                }
            }

            @Override
            public void fail() {
                if (mView != null) {
                    mView.setViewVisible(R.id.open_wx_notification, false);
                }
            }
        }).request("0");
    }

    /**
     * When the SDK check returns toNext as true, it first uploads a security-SDK usage log with a
     * title and a content description. It then opens the WeChat page with the stored app id and
     * URL, whatever toNext was.
     */
    public void subscribeWXNotice() {
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean toNext) {
                if (toNext) {
                    Map<String, String> description = new HashMap<>();
                    description.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    description.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-设置-小程序消息订阅", description));
                }
                new WXMiniManager(mContext).toWXPage(mWxAppId, mOpenWxUrl);
            }
        });
    }

    /**
     * Once storage is granted and confirmed against the granted list, it formats
     * Global.getCacheSize() through FileUtils.getKB and passes the resulting string to the view. A
     * denial shows the always-denied dialog instead.
     */
    public void getFormatCacheSize() {
        RPermission.with(mContext)
            .permission(Permission.STORAGE)
            .callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    if (LPPermission.hasPermission(mContext, grantPermissions)) {
                        String res = FileUtils.getKB(Global.getCacheSize()) + "";
                        mView.cacheSize(res);
                    }
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions, boolean isPermanentlyDenied) {
                    Utils.showAlwaysDeniedPermissionDialog(mContext, deniedPermissions);
                }
            })
            .start();
    }

    /**
     * des清除缓存
     */
    public void clearCache() {
        // After the permission is granted, it deletes every file under the app's SD path and shows
        // a toast. The toast includes the freed size only when at least one byte was counted.
        RPermission.with(mContext)
            .permission(Permission.STORAGE)
            .callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    File imageFile = new File(Utils.getAppSDPath());
                    long delSize = deleteFiles(imageFile);
                    if (delSize != 0) {
                        LPToast.normal("清理完成！共清理" + FileUtils.getKB(delSize) + "缓存");
                    } else {
                        LPToast.normal("清理完成");
                    }
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions, boolean isPermanentlyDenied) {
                    Utils.showAlwaysDeniedPermissionDialog(mContext, deniedPermissions);
                }
            })
            .start();
    }

    /**
     * desc删除文件或文件夹下所有文件，返回删除的大小
     */
    private long deleteFiles(File file) {
        long delSize = 0L;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        delSize += deleteFiles(f);
                    }
                }
            } else {
                delSize = file.length();
                file.delete();
            }
        }
        return delSize;
    }
}
