/*
 * Callback contract through which a view receives the loaded discover news bean.
 */
package com.calrero.discover.mvp.view;

import com.calrero.discover.bean.DiscoverNewsBean;

/**
 * 获取动态
 */
public interface IDiscoverHomeView {

    void onGetNews(DiscoverNewsBean data);
}
