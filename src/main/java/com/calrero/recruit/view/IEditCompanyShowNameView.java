package com.calrero.recruit.view;

import com.calrero.recruit.net.result.GetShowNameResult;

/**
 * Callbacks for editing a company's shown name: init, check, temporary save and submit results,
 * where a submit also passes an expire time.
 */
public interface IEditCompanyShowNameView {

    void initSuccess(GetShowNameResult tData);

    void initFailure(int originType);

    void onLoadSuccess(String showName);

    void onLoadFailure(String msg);

    void onLoadTempSuccess();

    void onLoadTempError();

    void submitSuccess(String showName, int expireTime);

}
