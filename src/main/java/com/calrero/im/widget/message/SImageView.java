/*
 * Image message view that finds an image, a rounded image, a progress bar, an avatar and a status
 * view in its layout. It exposes them through getters for the code that binds an image message.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.ChatItemStatusView;

public class SImageView extends BaseMessageView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_s_img;
    }


    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ImageView ivImg;               //相片控件
    private ImageView ivRoundImage;

    private ProgressBar pbStatus;          //进度条
    private TDAvatarLayout mUserHead;                    //用户头像
    private ChatItemStatusView statusView;

    @Override
    protected void onViewCreated() {
        statusView = findViewById(R.id.statusView);
        ivImg = findViewById(R.id.ivImg);
        ivRoundImage = findViewById(R.id.ivRoundImage);
        pbStatus = findViewById(R.id.pbStatus);
        // The avatar uses the sAvatar id, unlike the iv_avatar id in the text and voice views;
        // without it in the layout, getUserHead would throw.
        mUserHead = findViewById(R.id.sAvatar);
    }

    public ChatItemStatusView getStatusView() {
        return statusView;
    }

    /**
     * Returns the inner avatar image rather than the TDAvatarLayout wrapper.
     */
    public ImageView getUserHead() {
        return mUserHead.getAvatarView();
    }

    public ImageView getRoundImage() {
        return ivRoundImage;
    }

    public ImageView getGifImgView() { return ivImg;}

    public ProgressBar getProgressBarView() {
        return pbStatus;
    }
}
