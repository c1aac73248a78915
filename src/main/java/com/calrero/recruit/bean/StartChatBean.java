/*
 * Carries a message text together with a userc id for starting a chat.
 */
package com.calrero.recruit.bean;

public class StartChatBean {
    public String msg;
    public String usercId;
}
