package com.calrero.td.base.lptheme;

/**
 * description： 主题源获取器
 */
public interface ThemeSourceGetter<R> {

    /**
     * 主题源：自定义源
     */
    R get();

}
