/*
 * Adds a show-permission query and a dismissal callback to ad events.
 */
package com.calrero.swift.ad.base.view;

public interface IAdEventListenerExtra<T> extends IAdEventListener<T>{

    boolean canShowAd(T data);

    void adDismiss(T data);

}
