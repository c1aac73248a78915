/*
 * Carries a privacy tag string that is fixed at construction.
 */
package com.calrero.apply.event;

/**
 * JobSearch界面的隐私查看状态发生变化时触发
 */

public class JobSearchPrivacyEvent {

    private String resumePrivacyTag;

    public JobSearchPrivacyEvent(String resumePrivacyTag) {
        this.resumePrivacyTag = resumePrivacyTag;
    }

}
