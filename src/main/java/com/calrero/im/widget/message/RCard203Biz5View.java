/*
 * Inherits all behavior from Card203Biz5BaseView and overrides only getLayoutId, so this variant
 * is built from the im_message_item_203_biz5_r layout.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.im.R;

/**
 * 卡片布局：biz= 5
 */
public class RCard203Biz5View extends Card203Biz5BaseView {


    public RCard203Biz5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCard203Biz5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_203_biz5_r;
    }
}
