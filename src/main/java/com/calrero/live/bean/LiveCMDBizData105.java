package com.calrero.live.bean;

/**
 * Biz data of command 105, parsed from the message's bizData: a type and its content.
 */
public class LiveCMDBizData105 {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
