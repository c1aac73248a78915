package com.calrero.base.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * 作品中的文件bean
 */
public class PortfolioFileDtoBean implements Serializable, Cloneable {
    private String fileId;
    private String accessPath;
    private String fileName;
    private String fileExtension;
    private long fileSize; // 文件大小：字节
    private long fileUploadTime; // 提交（上传）文件时间，单位：毫秒
    private boolean notPassed; //文件未通过标示，true:未通过

    // 根据文件后缀填充
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getAccessPath() {
        return accessPath;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileUploadTime() {
        return fileUploadTime;
    }

    public void setFileUploadTime(long fileUploadTime) {
        this.fileUploadTime = fileUploadTime;
    }

    public boolean isNotPassed() {
        return notPassed;
    }

    public void setNotPassed(boolean notPassed) {
        this.notPassed = notPassed;
    }

    public String getFileFullName() {
        return fileName + "." + fileExtension;
    }

    public float getFileSizeFormattedMb() {
        float fileSizeFormattedMb = getFileSize() * 1f / 1024 / 1024;
        return Math.max(new BigDecimal(fileSizeFormattedMb).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(), 0.1f);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PortfolioFileDtoBean)) return false;
        PortfolioFileDtoBean that = (PortfolioFileDtoBean) o;
        return getFileSize() == that.getFileSize() &&
                getFileUploadTime() == that.getFileUploadTime() &&
                Objects.equals(getFileId(), that.getFileId()) &&
                Objects.equals(getAccessPath(), that.getAccessPath()) &&
                Objects.equals(getFileName(), that.getFileName()) &&
                Objects.equals(getFileExtension(), that.getFileExtension());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getFileId(), getAccessPath(), getFileName(), getFileExtension(), getFileSize(), getFileUploadTime());
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            PortfolioFileDtoBean newBean = new PortfolioFileDtoBean();
            newBean.setFileName(this.getFileName());
            newBean.setFileId(this.getFileId());
            newBean.setFileExtension(this.getFileExtension());
            newBean.setFileSize(this.getFileSize());
            newBean.setFileUploadTime(this.getFileUploadTime());
            newBean.setAccessPath(this.getAccessPath());
            newBean.setNotPassed(this.isNotPassed());
            return newBean;
        }
    }
}
