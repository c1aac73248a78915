/*
 * Holds an A/B test value and a log flag for search.
 */
package com.calrero.base.bean;

public class SearchStrategyDto {
    public String abTest;
    public String logFlag;

    public SearchStrategyDto(String abTest, String logFlag) {
        this.abTest = abTest;
        this.logFlag = logFlag;
    }


    /**
     * Always returns false, whatever the fields hold.
     */
    public boolean isStyleLinkage(){
        return false;
    }
}
