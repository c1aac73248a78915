/*
 * Voice message view that finds five children in its layout: the duration text, the bubble
 * container, the animation image, the avatar and an unread badge. It exposes them through getters.
 * Through IVoiceView, playback code can reach the animation image via getPlayerView and the badge
 * via getUnReadView without knowing the concrete class.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;

public class RVoiceView extends BaseMessageView implements IVoiceView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_r_voice;
    }

    public RVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView mVoiceDuration;            //语音时间
    private View mVoiceParent;             //父窗口
    private ImageView mVoiceAnimation;          //帧动画组件
    private TDAvatarLayout mUserHeadIco;                 //用户头像
    private View mUnRead;                  //未读角标


    @Override
    protected void onViewCreated() {
        mVoiceDuration = findViewById(R.id.voice_duration);
        mVoiceParent = findViewById(R.id.voice_parent);
        mVoiceAnimation = findViewById(R.id.voice_animation);
        mUserHeadIco = findViewById(R.id.iv_avatar);
        mUnRead = findViewById(R.id.voice_unread);
        // Gives the animation view its starting drawable; SVoiceView sets a different one. This
        // must follow the lookup above, or mVoiceAnimation would still be null.
        mVoiceAnimation.setImageResource(R.drawable.im_voice_from_icon);
    }

    public TextView getVoiceDuration() {
        return mVoiceDuration;
    }

    public View getVoiceParent() {
        return mVoiceParent;
    }

    public ImageView getVoiceAnimation() {
        return mVoiceAnimation;
    }

    public TDAvatarLayout getUserHeadIco() {
        return mUserHeadIco;
    }

    public View getUnRead() {
        return mUnRead;
    }

    @Override
    public ImageView getPlayerView() {
        return mVoiceAnimation;
    }

    /**
     * Unlike SVoiceView, which returns null here, this hands back the real badge view.
     */
    @Override
    public View getUnReadView() {
        return mUnRead;
    }
}
