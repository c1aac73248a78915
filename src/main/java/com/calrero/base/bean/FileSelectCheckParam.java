/*
 * Holds the rules for checking chosen files: size bounds in bytes, allowed extensions, and the
 * toast text to show when a rule fails. This class only stores the values and performs no check
 * itself.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

public class FileSelectCheckParam implements Serializable {
    private int type; // 业务类型
    /**
     * Defaults to 0 when never set, which per the comment means no limit. For example, a max of
     * 10485760 allows files up to 10 MiB.
     */
    private long fileMaxSize; // 单位字节 0为不限制
    private long fileMinSize;// 单位字节 0为不限制
    private String fileMaxSizeToast; // toast提示
    private String fileMinSizeToast; // toast提示
    /**
     * The getter and setter pass the same list reference through, so a caller changing the list
     * changes what is stored here.
     */
    private List<String> typeLimit; // 扩展名限制
    private String typeLimitToast; // 不支持XX格式 已过滤

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFileMaxSize() {
        return fileMaxSize;
    }

    public void setFileMaxSize(long fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    public long getFileMinSize() {
        return fileMinSize;
    }

    public void setFileMinSize(long fileMinSize) {
        this.fileMinSize = fileMinSize;
    }

    public String getFileMaxSizeToast() {
        return fileMaxSizeToast;
    }

    public void setFileMaxSizeToast(String fileMaxSizeToast) {
        this.fileMaxSizeToast = fileMaxSizeToast;
    }

    public String getFileMinSizeToast() {
        return fileMinSizeToast;
    }

    public void setFileMinSizeToast(String fileMinSizeToast) {
        this.fileMinSizeToast = fileMinSizeToast;
    }

    public List<String> getTypeLimit() {
        return typeLimit;
    }

    public void setTypeLimit(List<String> typeLimit) {
        this.typeLimit = typeLimit;
    }

    public String getTypeLimitToast() {
        return typeLimitToast;
    }

    public void setTypeLimitToast(String typeLimitToast) {
        this.typeLimitToast = typeLimitToast;
    }
}
