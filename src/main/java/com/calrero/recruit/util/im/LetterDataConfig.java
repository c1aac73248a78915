/*
 * Supplies the IM layer with the app's URL configs and message hold time, runs app setup on IM
 * login and runs teardown on logout. One shared instance owns a ConversationDefaultListener. Login
 * registers that listener for the signed-in IM id, and logout unregisters the same listener.
 */
package com.calrero.recruit.util.im;

import android.util.Log;

import com.calrero.imdata.inter.IConfig;
import com.calrero.recruit.net.config.IMChatGroupConfig;
import com.calrero.recruit.net.config.IMExtraConfig;
import com.calrero.recruit.net.config.IMInfoConfig;
import com.calrero.recruit.net.config.IMTopTimeConversationConfig;
import com.calrero.recruit.util.APPConfig;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.manager.IMMsgPushManager;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.GroupConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;

public class LetterDataConfig implements IConfig {
    private static LetterDataConfig mConfig;
    private final ConversationDefaultListener mListener = new ConversationDefaultListener();

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static LetterDataConfig get() {
        if (mConfig == null) {
            mConfig = new LetterDataConfig();
        }
        return mConfig;
    }

    @Override
    public BasicConfig getBasicConfig() {
        // Each config getter returns a new object on every call.
        return new IMInfoConfig();
    }

    @Override
    public ExtraConfig getExtraConfig() {
        return new IMExtraConfig();
    }

    @Override
    public TopConverConfig getTopConversationConfig() {
        return new IMTopTimeConversationConfig();
    }

    @Override
    public GroupConfig getGroupConfig() {
        return new IMChatGroupConfig();
    }

    @Override
    public long getHoldMsgTimeLine() {
        // Read from APPConfig data at call time, so a change there applies on the next call.
        return APPConfig.getData().holdMsgTimeLine;
    }

    @Override
    public void loginSuccess(String imId) {
        Log.d("AskSky", "IM 登陆成功，初始化业务逻辑");
        Global.updateCL();
        IMMsgPushManager.init();
        // The listener is registered last, after the other setup steps.
        mListener.loginSuccess(imId);
    }


    public void logout() {
        // IM tags are cleared before the listener is unregistered.
        IMTagManager.getManager().clear();
        mListener.logout();
        Log.d("AskSky", "IM 退出登陆成功，反注册业务逻辑");
    }
}
