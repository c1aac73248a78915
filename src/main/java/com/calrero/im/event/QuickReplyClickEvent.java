/*
 * Holds the content string given to its only constructor, read back through getContent.
 */
package com.calrero.im.event;

public class QuickReplyClickEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public QuickReplyClickEvent(String content) {
        this.content = content;
    }
}
