/*
 * Voice message view that binds the duration text, bubble container, animation image, avatar and a
 * status view. It implements IVoiceView so playback code can reach the animation image through
 * getPlayerView.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.ChatItemStatusView;

public class SVoiceView extends BaseMessageView implements IVoiceView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_s_voice;
    }

    public SVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private TextView mVoiceDuration;            //语音时间
    private View mVoiceParent;              //父窗口
    private ImageView mVoiceAnimation;           //帧动画组件
    private TDAvatarLayout mUserHeadIco;                  //用户头像
    private ChatItemStatusView statusView;

    @Override
    protected void onViewCreated() {
        mVoiceDuration = findViewById(R.id.voice_duration);
        mVoiceParent = findViewById(R.id.voice_parent);
        mVoiceAnimation = findViewById(R.id.voice_animation);
        mUserHeadIco = findViewById(R.id.iv_avatar);
        // Sets a drawable different from the one RVoiceView uses; it needs the lookup above to
        // have run first.
        mVoiceAnimation.setImageResource(R.drawable.im_voice_to_icon);
        statusView = findViewById(R.id.statusView);
    }

    public ChatItemStatusView getStatusView() {
        return statusView;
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

    public ImageView getUserHeadIco() {
        // Unwraps the avatar layout to its image, whereas RVoiceView returns the layout itself.
        return mUserHeadIco.getAvatarView();
    }


    @Override
    public ImageView getPlayerView() {
        return mVoiceAnimation;
    }

    @Override
    public View getUnReadView() {
        // This view has no unread badge, so this always returns null; callers of getUnReadView
        // must check for null.
        return null;
    }
}
