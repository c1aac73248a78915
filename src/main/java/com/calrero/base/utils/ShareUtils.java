/*
 * Prepares files under the app's external files directory for sharing to WeChat, then turns them
 * into a string the share can use. createWeChatShareEmptyFile creates the file in advance. Later,
 * getFilePath returns a FileProvider content URI, with read access granted to the WeChat package,
 * when both the WeChat API check and the Android 7.0+ check pass. Otherwise it returns the plain
 * absolute path.
 */
package com.calrero.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.calrero.base.application.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

public class ShareUtils {


    /**
     * 创建微信分享文本的空文件（用于在启动分享之后需要写入文件，并获取文件Uri的情况）
     * @return File
     */
    public static File createWeChatShareEmptyFile(String fileName) {
        File dir = new File(BaseApplication.getApplication().getExternalFilesDir(null), "shareData");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The empty file is created here, so the caller can get its address and write to it
        // after starting the share.
        File file = new File(dir, fileName);
        try {
            // An existing file with the same name is left untouched. If creation throws, the trace
            // is printed and the File is still returned, and getFilePath gives "" for it while the
            // file does not exist.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 作用：获取文件在微信的Uri地址 微信版本和Android版本(7.0及以上)都满足时才可以，否则返回文件绝对路径
     * @param file 文件
     * @return 文件在微信的Uri地址
     */
    public static String getFilePath(File file) {
        // A null file or one not yet on disk yields an empty string, never a path.
        if (file == null || !file.exists()) {
            return "";
        }
        // Both checks must pass for the content URI; for example, a device on Android 6.0 gets the
        // absolute path even with a new WeChat.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            return getFileUri(file);
        } else {
            return file.getAbsolutePath();
        }
    }


    /**
     * 作用：判断微信支持的API版本是否满足要求
     */
    private static boolean checkVersionValid() {
        // A new IWXAPI is built on every check, and the API level reported by the installed WeChat
        // is compared with a fixed minimum.
        IWXAPI wxaApi = WXAPIFactory.createWXAPI(BaseApplication
                .getGlobalContext(), "YOUR_WECHAT_APP_ID");
        int wxSdkVersion = wxaApi.getWXAppSupportAPI();
        return wxSdkVersion >= 654314752;
    }


    /**
     * 作用：判断Android版本是否不小于N(7.0)
     */
    private static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


    /**
     * 作用：获得文件的Uri地址
     */
    private static String getFileUri(File file) {
        if (file != null && file.exists()) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(BaseApplication.getGlobalContext(),
                    "com.selvolia.mishu.fileprovider", file);
            // Read permission on this URI is granted to the WeChat package so that it can open the
            // file from its own process.
            BaseApplication.getGlobalContext().grantUriPermission("com.tencent.mm", uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return "";
    }
}
