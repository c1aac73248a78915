/*
 * Callbacks that follow each portfolio image upload through start, progress and then success or
 * failure. Separate callbacks report whether saving the portfolio images succeeded.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.resume.model.bean.PortfolioAttachUploadBean;

public interface IPortfolioImgEditView {
    /**
     * Each upload callback passes the same bean, typed with a String key and a FileUploadResult
     * value, so an event can be matched to one image.
     */
    void onImgUploadSucceed(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> attachUploadBean);
    void onImgUploadProgress(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> attachUploadBean, int progress);
    void onImgUploadFailed(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> attachUploadBean, String errMsg);
    /**
     * The total size is a long, while progress reports are an int.
     */
    void onImgUploadStarted(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> attachUploadBean, long totalUploadSize);
    void onSavePortfolioImgSucceed();
    void onSavePortfolioImgFailed();
}
