/*
 * Generic record that tracks one portfolio attachment upload: its source of type S, its result of
 * type R once done, a status from PortfolioAttachUploadStatus, and a progress value.
 */
package com.calrero.resume.model.bean;

public class PortfolioAttachUploadBean<S, R> {
    private S uploadSource;
    private R uploadResult;
    /**
     * The annotation has source retention, so it documents the allowed constants without enforcing
     * them at runtime. The field starts at 0, which matches none of them.
     */
    @PortfolioAttachUploadStatus
    private int uploadStatus;
    private int uploadProgress;

    public S getUploadSource() {
        return uploadSource;
    }

    public void setUploadSource(S uploadSource) {
        this.uploadSource = uploadSource;
    }

    public R getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(R uploadResult) {
        this.uploadResult = uploadResult;
    }

    @PortfolioAttachUploadStatus
    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(@PortfolioAttachUploadStatus int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
