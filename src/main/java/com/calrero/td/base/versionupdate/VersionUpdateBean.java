/*
 * Holds the version-check response: the update decision, latest version and download details,
 * dialog texts and hot-patch fields. It offers getters and no setters. VersionUpdateManager caches
 * the URL, version name and image flag from it, and the patch fields have no getters, so other
 * code sees them only through toString.
 */
package com.calrero.td.base.versionupdate;

import com.calrero.core.bean.LPBaseBean;

/**
 * VersionUpdateBean
 * 版本升级实体对象
 * */
public class VersionUpdateBean extends LPBaseBean {

    //是否升级
    private int update;
    //最新版本号
    private String versionName;
    //更新日志
    private String changeLog;
    //更新地址
    private String url;
    //提升和im详情、详情新增图片展示
    private boolean openSiteAndImgForIm;
    //安卓补丁主版本号
    private int patchCode;
    //是否客户端强制升级补丁
    private boolean needUpdatePatch;
    //下载热修复包的地址
    private String patchUrl;
    //运营窗标题
    private String title;
    //副标题
    private String subTitle;
    //是否是测试版
    private boolean testFlight;
    //按钮文案
    private String buttonName;


    /**
     * Returned as the raw int from the response; callers decide which values mean an update is
     * offered.
     */
    public int getUpdate() {
        return update;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    /**
     * Also cached under the key version_url by VersionUpdateManager.cacheVersionInfo.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Cached under the key open_site_image each time version data arrives.
     */
    public boolean isOpenSiteAndImgForIm() {
        return openSiteAndImgForIm;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isTestFlight() {
        return testFlight;
    }

    public String getButtonName() {
        return buttonName;
    }

    /**
     * The only accessor that shows patchCode, needUpdatePatch and patchUrl, which have no getters.
     */
    @Override
    public String toString() {
        return "VersionUpdateBean{" +
                "update=" + update +
                ", versionName='" + versionName + '\'' +
                ", changeLog='" + changeLog + '\'' +
                ", url='" + url + '\'' +
                ", openSiteAndImgForIm=" + openSiteAndImgForIm +
                ", patchCode=" + patchCode +
                ", needUpdatePatch=" + needUpdatePatch +
                ", patchUrl='" + patchUrl + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", testFlight=" + testFlight +
                ", buttonName='" + buttonName + '\'' +
                '}';
    }
}
