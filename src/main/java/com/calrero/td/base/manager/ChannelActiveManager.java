/*
 * Holds event type constants and one eagerly created instance whose only behaviour is to send a
 * message as an error log under the code "HuaWeiChannel", printing any exception instead of
 * throwing it.
 */
package com.calrero.td.base.manager;

import com.calrero.td.base.been.logparam.HuaWeiLogParam;

public class ChannelActiveManager {

    public static int EVENT_TYPE_ACTIVE = 1;
    public static int EVENT_TYPE_REGISTER = 2;
    public static int EVENT_TYPE_LOGIN = 3;

    private static ChannelActiveManager instance = new ChannelActiveManager();

    private ChannelActiveManager(){}

    public static ChannelActiveManager getInstance(){
        return instance;
    }
    
    public void sendErrorLog(String msg){
        try {
            new HuaWeiLogParam().setCode("HuaWeiChannel").setMsg(msg).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
