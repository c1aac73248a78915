/*
 * Carries one suggested search keyword with a flag for whether it may be searched, and serves as
 * marquee text by returning that keyword from textString.
 */
package com.calrero.apply.model.bean;

import com.calrero.base.widget.MarqueeView;

import java.io.Serializable;

public class SearchSuggestBean implements MarqueeView.IMarqueeText, Serializable {

    private String suggestKeyword;
    private boolean allowSearch;

    public SearchSuggestBean(String suggestKeyword, boolean allowSearch) {
        this.suggestKeyword = suggestKeyword;
        this.allowSearch = allowSearch;
    }

    /**
     * Returns the keyword itself, so a null keyword gives null text.
     */
    @Override
    public String textString() {
        return getSuggestKeyword();
    }

    public String getSuggestKeyword() {
        return suggestKeyword;
    }

    public void setSuggestKeyword(String suggestKeyword) {
        this.suggestKeyword = suggestKeyword;
    }

    public boolean isAllowSearch() {
        return allowSearch;
    }

    public void setAllowSearch(boolean allowSearch) {
        this.allowSearch = allowSearch;
    }

}
