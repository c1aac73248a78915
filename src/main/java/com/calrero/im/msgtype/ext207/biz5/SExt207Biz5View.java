/*
 * Sent-side card view, the same as the received one except for its layout,
 * im_message_item_207_5_s. onViewCreated binds ivAvatar and llCard, which renderUI and the avatar
 * getters need, so both ids must exist in that layout.
 */
package com.calrero.im.msgtype.ext207.biz5;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.IMMsgCommonCardLayout;

public class SExt207Biz5View extends Ext207Biz5BaseView {

    public SExt207Biz5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SExt207Biz5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_207_5_s;
    }

    @Override
    protected void onViewCreated() {
        ivAvatar = (TDAvatarLayout) findViewById(R.id.ivAvatar);
        llCard = (IMMsgCommonCardLayout) findViewById(R.id.llCard);
    }

}
