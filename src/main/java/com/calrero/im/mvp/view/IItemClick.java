/*
 * Click callbacks: one passes the clicked item's text, and the other fires for taps on an empty
 * area.
 */
package com.calrero.im.mvp.view;

public interface IItemClick {

    public void onItemClick(String content);

    public void onClickEmptyArea();
}
