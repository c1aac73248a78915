/*
 * Inflates the im_message_item_r_tel_new layout and exposes its IMMsgCommonCardLayout through
 * getLlCard. All content and click setup is left to the caller.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.im.R;
import com.calrero.im.widget.IMMsgCommonCardLayout;

public class RTelView extends BaseMessageView {

    private IMMsgCommonCardLayout llCard;

    public RTelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_tel_new;
    }

    @Override
    protected void onViewCreated() {
        // The explicit cast throws a ClassCastException if llCard in the layout is any other view
        // type.
        llCard = (IMMsgCommonCardLayout) findViewById(R.id.llCard);
    }

    public IMMsgCommonCardLayout getLlCard() {
        return llCard;
    }

}
