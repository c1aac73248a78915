package com.calrero.im.bean;

import java.io.Serializable;

/**
 * 常用语临时bean
 */

public class CommonWordsTemp implements Serializable, Comparable<CommonWordsTemp> {
    private String content;
    private long contentID;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setContentID(long contentID) {
        this.contentID = contentID;
    }

    @Override
    public int compareTo(CommonWordsTemp o) {
        // Larger contentID sorts first. For example, this=5 and o=3 returns a negative value, so 5 comes
        // before 3.
        return Long.compare(o.contentID, this.contentID);
    }
}
