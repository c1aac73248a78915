/*
 * Response wrapping the nickname: BaseResult's fields plus a public data holder whose nickname is
 * read and set through its accessors.
 */
package com.calrero.live.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The user's nickname in live rooms.
 */
public class LiveUserNickNameResult extends BaseResult {
    public LiveUserNickNameBean data;

    public static class LiveUserNickNameBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
