package com.calrero.recruit.widget;

import android.content.Context;

/**
 * 容错的 LinearLayoutManager，可关闭纵向滑动，与 base 的同名类同一实现
 */
public class CustomLinearLayoutManager extends com.calrero.base.utils.CustomLinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, boolean isScrollEnabled) {
        super(context, isScrollEnabled);
    }
}
