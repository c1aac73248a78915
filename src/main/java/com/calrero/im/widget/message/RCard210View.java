/*
 * Holds an avatar and an embedded Card210View from the im_message_item_r_210 layout and hands both
 * out through getters. It sets no content, so callers fill the avatar and the card themselves.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;

public class RCard210View extends BaseMessageView {

    private TDAvatarLayout flAvatar;
    private Card210View llCard210;

    public RCard210View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCard210View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_210;
    }

    @Override
    protected void onViewCreated() {
        flAvatar = findViewById(R.id.flAvatar);
        // llCard210 must resolve to a Card210View, or the typed assignment throws a
        // ClassCastException.
        llCard210 = findViewById(R.id.llCard210);
    }

    public TDAvatarLayout getFlAvatar() {
        return flAvatar;
    }

    public Card210View getCard210Layout() {
        return llCard210;
    }
}
