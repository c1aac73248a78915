/*
 * Holds the list of strings that make up a resume preview; the setter keeps the given list
 * reference.
 */
package com.calrero.resume.model.bean;

import java.util.List;

public class PreviewResumeBean {

    private List<String> resStrs;

    public List<String> getResStrs() {
        return resStrs;
    }

    public void setResStrs(List<String> resStrs) {
        this.resStrs = resStrs;
    }
}
