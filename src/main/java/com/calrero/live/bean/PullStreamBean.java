/*
 * Read-only stream source holding a URL with a definition tag and a definition code, all strings
 * that stay null until set.
 */
package com.calrero.live.bean;

import com.calrero.td.base.model.BaseBean;

public class PullStreamBean extends BaseBean {

    private String definitionTag;


    private String url;
    private String definitionCode;

    public String getDefinitionTag() {
        return definitionTag;
    }

    public String getUrl() {
        return url;
    }

    public String getDefinitionCode() {
        return definitionCode;
    }
}
