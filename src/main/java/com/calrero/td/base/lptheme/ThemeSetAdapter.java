package com.calrero.td.base.lptheme;

import com.calrero.td.base.lptheme.adapter.BackgroundColorSetAdapter;
import com.calrero.td.base.lptheme.adapter.ImageIconSetAdapter;
import com.calrero.td.base.lptheme.adapter.TextColorSetAdapter;

/**
 * description： 通用的主题设置适配器，包括背景色、前景色、图片icon的适配器，可进行组合
 */
public abstract class ThemeSetAdapter implements BackgroundColorSetAdapter, ImageIconSetAdapter, TextColorSetAdapter {

}
