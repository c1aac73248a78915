/*
 * Exposes login state and login-related pages by forwarding each call to the IBridgeLoginProvider
 * the router returns at that moment. Nothing is cached: every method repeats the lookup, so
 * results come from whichever provider is registered when it is called. When the lookup yields
 * null, void methods do nothing, string getters return an empty string, and boolean getters return
 * false. Because of these defaults, an empty name or a false login state can mean either a real
 * value or a missing login provider.
 */
package com.calrero.lovebridge.manager;

import com.calrero.lovebridge.provider.IBridgeLoginProvider;
import com.calrero.td.base.interfaces.IPassportLoginListener;

public class BridgeLoginProviderManager extends BaseManager {

    private BridgeLoginProviderManager() {
    }

    /**
     * Single instance built eagerly at class load; the private constructor keeps other code from
     * creating more.
     */
    private static BridgeLoginProviderManager instance = new BridgeLoginProviderManager();

    public static BridgeLoginProviderManager getInstance() {
        return instance;
    }

    public void startOneKeyLoginPage() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.startOneKeyLoginPage();
        }
    }

    public void addPassportLoginListener(IPassportLoginListener listener) {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.addPassportLoginListener(listener);
        }
    }

    /**
     * Returns an activity name instead of starting the activity, leaving navigation to the caller;
     * an empty string means no provider was found.
     */
    public String getLoginByPasswordActivityName() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.getLoginByPasswordActivityName();
        }
        return "";
    }

    public String getLoginAndRegisterActivityName() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.getLoginAndRegisterActivityName();
        }
        return "";
    }

    public boolean isNewUser() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.isNewUser();
        }
        return false;
    }

    /**
     * Write side of isNewUser; with no provider the flag is dropped, and a later isNewUser still
     * returns false.
     */
    public void setNewUser(boolean isNewUser) {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.setNewUser(isNewUser);
        }
    }

    public void hideOneKeyLoginLoadingDialog() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.hideOneKeyLoginLoadingDialog();
        }
    }

    public void preLoadPhoneNumber() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.preLoadPhoneNumber();
        }
    }

    /**
     * Empty string rather than null when no provider is present, so callers should test for
     * emptiness instead of null.
     */
    public String getDynamicUserId() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.getDynamicUserId();
        }
        return "";
    }

    /**
     * Defaults to false, so without a login provider the user is treated as not logged in.
     */
    public boolean hasLogin() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.hasLogin();
        }
        return false;
    }

    public String getLoginName() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.getLoginName();
        }
        return "";
    }

    public void startVisitorIntroducePage() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.startVisitorIntroducePage();
        }
    }

    public void startCountrySelectPage() {
        IBridgeLoginProvider loginProvider = BridgeProviderManager.getInstance().getLoginProvider();
        if (loginProvider != null) {
            loginProvider.startCountrySelectPage();
        }
    }
}
