/*
 * Receives the data of a successful alternative legal authorisation, or an error message to show.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.LegalOtherAuthResult;

public interface ILegalOtherView{
    void invalidSuccess(LegalOtherAuthResult.Data result);
    //限制错误弹窗
    void limitedErrorDialog(String error);
}
