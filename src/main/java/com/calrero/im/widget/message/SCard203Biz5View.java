/*
 * Variant of Card203Biz5BaseView that supplies its own layout, adds a status view lookup on top of
 * the base class's setup, and exposes the inherited llCard through a public getter.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrero.im.R;
import com.calrero.im.widget.ChatItemStatusView;

public class SCard203Biz5View extends Card203Biz5BaseView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_203_biz5_s;
    }

    private ChatItemStatusView statusView;

    public SCard203Biz5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCard203Biz5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onViewCreated() {
        // Calling super keeps the base class's own view setup; dropping it would skip whatever
        // lookups the base performs.
        super.onViewCreated();
        statusView = findViewById(R.id.statusView);
    }

    public ChatItemStatusView getStatusView() {
        return statusView;
    }

    public LinearLayout getLlCard() {
        return llCard;
    }
}
