/*
 * Serializable holder for one portfolio link and its review-failed flag, exposing only getters for
 * both.
 */
package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 作品集链接；notPassed 为审核未通过
 */
public class PortfolioLinkDtoBean implements Serializable {

    private String link;

    private boolean notPassed;

    public String getLink() {
        return link;
    }

    public boolean isNotPassed() {
        return notPassed;
    }
}
