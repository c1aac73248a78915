/*
 * Holds the state of one resume file parse: status code, file name, remaining upload count and a
 * submit version. Instance checks derive parsing, finished and limit-reached answers from those
 * fields, and a static check reads success from a raw code.
 */
package com.calrero.resume.model.bean;

public class ResumeParseStatusBean {

    private int parseStatus;//解析状态：1:解析中 2:解析失败 3:解析成功

    private String fileName; // 文件名

    private int availableNum; // 可用上传次数

    private long submitVersion; // 提交版本号

    public int getParseStatus() {
        return parseStatus;
    }

    public void setParseStatus(int parseStatus) {
        this.parseStatus = parseStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public long getSubmitVersion() {
        return submitVersion;
    }

    public void setSubmitVersion(long submitVersion) {
        this.submitVersion = submitVersion;
    }

    /**
     * 是否是解析中状态
     */
    public boolean isParsing() {
        return 1 == parseStatus ;
    }

    /**
     * 是否是解析完成状态
     */
    public boolean isParseComplete() {
        // Failure also counts as finished. Status 2 returns true here but false from
        // isParseSuccess, and status 0 or any unlisted code returns false from both.
        return 2 == parseStatus  || 3 == parseStatus;
    }

    /**
     * 是否达到上提上传最大次数
     */
    public boolean isReachLimit() {
        // Zero or negative both count as the limit, so an availableNum of 0 returns true.
        return availableNum <= 0;
    }

    /**
     * 是否解析成功
     */
    public static boolean isParseSuccess(int parseStatus) {
        // Static and takes the code as an argument, so it works on a raw status without building a
        // bean.
        return 3 == parseStatus;
    }
}
