/*
 * Message view that binds its card layout and looks up two children, an avatar and a common card
 * container. It exposes them through getters and leaves all content binding to the caller.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.IMMsgCommonCardLayout;

public class RTitleButtonView extends BaseMessageView {


    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_invite_apply_new;
    }


    public RTitleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTitleButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TDAvatarLayout mUserHead;
    private IMMsgCommonCardLayout llCard;

    @Override
    protected void onViewCreated() {
        // Until onViewCreated assigns these two fields, both getters return null.
        mUserHead = findViewById(R.id.iv_avatar);
        llCard = findViewById(R.id.llCard);
    }

    public TDAvatarLayout getUserHead() {
        return mUserHead;
    }

    public IMMsgCommonCardLayout getLlCard() {
        return llCard;
    }
}
