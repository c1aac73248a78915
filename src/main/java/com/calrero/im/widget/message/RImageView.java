/*
 * Holds the views of an image message row: two image views, a progress bar and an avatar. They are
 * bound once in onViewCreated and handed to callers through getters, and no content is set here.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;

public class RImageView extends BaseMessageView {

    private ImageView ivImg;
    private ImageView ivRoundImage;
    private ProgressBar pbStatus;
    private TDAvatarLayout mUserHead;

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_img;
    }

    @Override
    protected void onViewCreated() {
        ivImg = findViewById(R.id.ivImg);
        ivRoundImage = findViewById(R.id.ivRoundImage);
        pbStatus = (ProgressBar) findViewById(R.id.pbStatus);
        mUserHead = (TDAvatarLayout) findViewById(R.id.sAvatar);
    }

    public TDAvatarLayout getUserHead() {
        return mUserHead;
    }

    /**
     * getNormalImageView returns ivRoundImage, while getGifImgView returns ivImg. The getter
     * names, not the field names, say which view is which.
     */
    public ImageView getNormalImageView() {
        return ivRoundImage;
    }

    public ImageView getGifImgView() {
        return ivImg;
    }

    public ProgressBar getProgressBarView() {
        return pbStatus;
    }
}
