package com.calrero.live.bean;

/**
 * A message made in the app (not received), such as a welcome line.
 */
public class LiveMsgCustomBean {
    private String welcomeContent;

    public String getWelcomeContent() {
        return welcomeContent;
    }

    public void setWelcomeContent(String welcomeContent) {
        this.welcomeContent = welcomeContent;
    }
}
