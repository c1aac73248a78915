/*
 * Prohibition notice contract: intercept data, an appeal prompt, and error or no-network messages.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.ProhibitionNoticeResult;

public interface IProhibitionNoticeView {
    void getInterceptData(ProhibitionNoticeResult.Data result);
    void showAppeal();
    void showErrorView(String errMsg);
    void showNoNetView(String errMsg);
}
