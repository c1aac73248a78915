/*
 * Carries a showIndex integer, which is 0 until setShowIndex is called.
 */
package com.calrero.base.event;

public class DiscoverRouterEvent {
    private int showIndex;

    public int getShowIndex(){
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
