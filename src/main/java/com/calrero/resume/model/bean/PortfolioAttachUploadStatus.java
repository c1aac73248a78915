/*
 * Source-retained marker annotation whose int constants name the upload states. Each is a distinct
 * single bit (1, 2, 4, 8), so no two states share a value.
 */
package com.calrero.resume.model.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface PortfolioAttachUploadStatus {
    /**
     * 准备上传
     */
    int UPLOAD_STATUS_PENDING = 1;
    /**
     * 正在上传
     */
    int UPLOAD_STATUS_UPLOADING = 1 << 1;
    /**
     * 已上传成功
     */
    int UPLOAD_STATUS_SUCCEED = 1 << 2;
    /**
     * 已上传失败
     */
    int UPLOAD_STATUS_FAILED = 1 << 3;
}
