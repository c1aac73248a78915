/*
 * Extends the recruit ShareInfo with fields the base sharing paths read: share-click tracking
 * data, a WeChat SDK check flag that starts true, and a link source, user id, strategy id, resume
 * id and resume name. It also accepts the job kind as text and hands the parent the parsed number.
 */
package com.calrero.base.bean;

import java.util.Map;

/**
 * 分享信息：recruit 的 ShareInfo 加上 base 分享方式用到的字段
 */
public class ShareInfo extends com.calrero.recruit.bean.ShareInfo {

    // 分享点击埋点数据
    public Map<String, Object> autoTLogInfo;

    // 分享前是否检查微信SDK
    public boolean checkWXSDK = true;

    // 分享链接来源参数
    private String r;

    private String curUId;

    private long strategyId;

    private String encryResId;

    private String resumeName;

    // 求职端的职位类型是文本
    public void setJobKind(String jobKind) {
        // Null or empty text becomes 0, and "3" becomes 3; non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        setJobKind(jobKind == null || jobKind.isEmpty() ? 0 : Integer.parseInt(jobKind));
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getCurUId() {
        return curUId;
    }

    public void setCurUId(String curUId) {
        this.curUId = curUId;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public String getEncryResId() {
        return encryResId;
    }

    public void setEncryResId(String encryResId) {
        this.encryResId = encryResId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }
}
