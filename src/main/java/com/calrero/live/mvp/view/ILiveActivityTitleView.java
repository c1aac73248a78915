/*
 * Callback contract for showing or hiding the title view of a live screen.
 */
package com.calrero.live.mvp.view;

public interface ILiveActivityTitleView {

    void showTitleView();

    void hideTitleView();
}
