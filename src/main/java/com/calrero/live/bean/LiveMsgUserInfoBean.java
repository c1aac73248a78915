package com.calrero.live.bean;

/**
 * The sender of a chat message as shown in the list.
 */
public class LiveMsgUserInfoBean {
    private final String nickName;

    public LiveMsgUserInfoBean(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
