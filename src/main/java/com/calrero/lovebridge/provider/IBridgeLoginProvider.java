/*
 * Login module contract covering login pages, login and new-user state, user identifiers, and
 * passport login listeners; BridgeLoginProviderManager forwards to each of its methods one to one.
 */
package com.calrero.lovebridge.provider;

import com.calrero.td.base.interfaces.IPassportLoginListener;

public interface IBridgeLoginProvider extends IModuleBaseProvider {
    void startOneKeyLoginPage();

    void addPassportLoginListener(IPassportLoginListener listener);

    String getLoginByPasswordActivityName();

    String getLoginAndRegisterActivityName();

    boolean isNewUser();

    void setNewUser(boolean isNewUser);

    void hideOneKeyLoginLoadingDialog();

    void preLoadPhoneNumber();

    String getDynamicUserId();

    boolean hasLogin();

    String getLoginName();

    void startVisitorIntroducePage();

    void startCountrySelectPage();
}
