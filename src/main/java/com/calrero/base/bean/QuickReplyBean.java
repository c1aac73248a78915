/*
 * Read-only holder for a quick-reply message: a title and its list of reply phrases.
 */
package com.calrero.base.bean;

import java.util.List;

/**
 * 快捷回复消息的数据：标题与可选的回复语
 */
public class QuickReplyBean {

    private String title;

    private List<String> words;

    public String getTitle() {
        return title;
    }

    public List<String> getWords() {
        return words;
    }
}
