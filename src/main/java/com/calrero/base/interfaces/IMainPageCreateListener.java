/*
 * Callback interface fired once the main page has been created.
 */
package com.calrero.base.interfaces;

/**
 * 主页面创建监听
 */
public interface IMainPageCreateListener {

    void onMainPageCreate();
}
