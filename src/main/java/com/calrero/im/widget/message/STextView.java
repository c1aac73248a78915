/*
 * Text message view that finds the message text, avatar, status, quote and special-favor views in
 * its layout. It caps the text width to the screen and exposes the children through getters.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.ChatItemStatusView;

public class STextView extends BaseMessageView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_s_text;
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public STextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView mConnect;         //文本内容
    private TDAvatarLayout mHeadIco;                 //用户头像
    private ChatItemStatusView statusView;
    private TextView tvQuoteMessage;
    private TextView tvSendSpecialFavor;
    private ImageView ivSpecialFavor;



    @Override
    protected void onViewCreated() {
        mHeadIco = findViewById(R.id.iv_avatar);
        mConnect = findViewById(R.id.tv_message);
        // The cap is the screen width minus twice the card margin, so long text wraps before
        // either margin. For example, a 1080 px screen with a 40 px margin gives a maximum of 1000
        // px. The value is computed once, when onViewCreated runs.
        mConnect.setMaxWidth(ScreenUtils.getScreenWidth() - 2 * getContext().getResources().getDimensionPixelSize(R.dimen.im_msg_card_left_margin));
        statusView = findViewById(R.id.statusView);
        tvQuoteMessage = findViewById(R.id.tvQuoteMessage);
        tvSendSpecialFavor = findViewById(R.id.tvSendSpecialFavor);
        ivSpecialFavor = findViewById(R.id.ivSpecialFavor);
    }

    public ImageView getHeadIco() {
        // Returns the inner avatar image, not the TDAvatarLayout wrapper.
        return mHeadIco.getAvatarView();
    }

    public TextView getConnect() {
        return mConnect;
    }

    public ChatItemStatusView getStatusView() {
        return statusView;
    }

    public TextView getQuoteMessage() {
        return tvQuoteMessage;
    }

    public TextView getSpecialFavorTextView() {
        return tvSendSpecialFavor;
    }

    public ImageView getSpecialFavorImgView() {
        return ivSpecialFavor;
    }
}
