/*
 * Read-only holder of one related company's logo, name, description and tags. It has no setters,
 * so the getters return whatever was filled in, or null if nothing was.
 */
package com.calrero.recruit.bean;

import java.util.List;

/**
 * 相关公司列表里的一家公司
 */
public class CompanyRelativeBean {
    private String compLogo;
    private String compName;
    private String relatedDesc;
    private List<String> tags;

    public String getCompLogo() {
        return compLogo;
    }

    public String getCompName() {
        return compName;
    }

    public String getRelatedDesc() {
        return relatedDesc;
    }

    public List<String> getTags() {
        return tags;
    }
}
