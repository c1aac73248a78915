package com.calrero.im.event;

/**
 * A conversation's interactive label changed: imId is the other side's IM id, content the new
 * label.
 */
public class UpdateInteractiveLabelEvent {
    private String imId;
    private String content;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
