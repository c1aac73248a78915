/*
 * Holds a text message row's views: avatar, message text, quoted message text, and a special favor
 * text and icon. It sets no content itself. onViewCreated binds the views, and callers fill them
 * through the getters.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;

public class RTextView extends BaseMessageView {

    private TDAvatarLayout mHeadIco;
    private TextView mConnect;
    private TextView tvQuoteMessage;

    private  TextView tvSpecialFavor;
    private  ImageView ivSpecialFavor;

    /**
     * Unlike the other constructors, this one takes no AttributeSet, which suits building the row
     * in code rather than from XML.
     */
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_text;
    }

    @Override
    protected void onViewCreated() {
        mHeadIco = (TDAvatarLayout) findViewById(R.id.iv_avatar);
        mConnect = (TextView) findViewById(R.id.tv_message);
        tvQuoteMessage = findViewById(R.id.tvQuoteMessage);
        tvSpecialFavor = findViewById(R.id.tvSpecialFavor);
        ivSpecialFavor = findViewById(R.id.ivSpecialFavor);
    }

    public TDAvatarLayout getHeadIco() {
        return mHeadIco;
    }

    /**
     * getConnect returns the view with id tv_message, and getQuoteMessage returns tvQuoteMessage.
     */
    public TextView getConnect() {
        return mConnect;
    }

    public TextView getQuoteMessage() {
        return tvQuoteMessage;
    }

    public TextView getTvSpecialFavor() {
        return tvSpecialFavor;
    }

    public ImageView getIvSpecialFavor() {
        return ivSpecialFavor;
    }
}
