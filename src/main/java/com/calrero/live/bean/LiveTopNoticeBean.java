/*
 * Read-only notice that adds a text content string and a link string, both null until set, to the
 * shared base bean.
 */
package com.calrero.live.bean;

import com.calrero.td.base.model.BaseBean;

public class LiveTopNoticeBean extends BaseBean {
    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
