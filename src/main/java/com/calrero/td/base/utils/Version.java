package com.calrero.td.base.utils;

import androidx.fragment.app.FragmentActivity;

/**
 * description： 版本更新
 */
public class Version {

    /**
     * 下载 VersionUpdateManager 缓存在 "version_url" 下的新版本安装包，下载进度显示在 activity 上
     */
    public static void download(FragmentActivity activity) {
        new NotificationDownloader(SPUtils.getString("version_url", ""), activity).show().start();
    }
}
