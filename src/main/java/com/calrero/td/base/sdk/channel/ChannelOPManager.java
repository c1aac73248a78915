/*
 * Eagerly created single instance that forwards each activation, registration or login call to the
 * package-private ChannelOPUtils, which checks the channel code itself.
 */
package com.calrero.td.base.sdk.channel;

public class ChannelOPManager {

    private static final ChannelOPManager instance = new ChannelOPManager();

    private ChannelOPManager() {
    }

    public static ChannelOPManager getInstance() {
        return instance;
    }

    public void activeHW() {
        ChannelOPUtils.activeHW();
    }

    public void activeOppo() {
        ChannelOPUtils.activeOppo();
    }

    public void registerHW() {
        ChannelOPUtils.registerHW();
    }

    public void LoginHW() {
        ChannelOPUtils.loginHW();
    }

}
