/*
 * WebView page contract driven from web content. It sets the title, share JSON, and the visibility
 * of the right button, back button and banner, and it can finish the activity. It forwards apply
 * and chat actions from an H5 position detail together with their job detail model.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;

public interface IWebView {
    void setWebViewTitle(String title);
    void setShareJson(String shareJson);
    void onUploadMultiplePhoto(int i, long chatId);
    void finishActivity();
    void onApplySocialPositionInH5PositionDetail(H5ApplySocialPositionParam applyParam, LPJobDetailModel lpJobDetailModel);
    void setRightButtonVisibility(boolean isVisible);
    void onChatInH5PositionDetail(H5ChatParam chatParam, LPJobDetailModel lpJobDetailModel);
    void onHiddenBanner(boolean isHidden);
    void onSettingBackBtnShow(boolean isShowBackButton);
}
