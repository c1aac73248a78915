/*
 * Carries one int selectTab, set through the constructor and exposed as a public field.
 */
package com.calrero.recruit.event;

public class SelectTab {

    public SelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public int selectTab;
}
