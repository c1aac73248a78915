package com.calrero.recruit.widget;

import android.content.Context;

/**
 * 容错的 LinearLayoutManager（base 的同名类）；第二个参数为 true 时横向排列：公司主页的福利、相关公司是横条，
 * 其间距也按横向加（SimpleItemViewDecoration 的 isVertical 为 false）
 */
public class CustomLinearLayoutManager extends com.calrero.base.utils.CustomLinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, boolean isHorizontal) {
        super(context, isHorizontal);
    }
}
