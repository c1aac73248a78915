/*
 * Renders a video-call text bubble. The caller sets its text through getTextView, and setDirection
 * picks the background, text colour and video icon for the side. Direction 1 gives a white left
 * bubble with dark text and the icon before the text. Any other value gives a blue right bubble
 * with white text, with the icon after the text only for 3.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class LPIMVideoCharacterView extends FrameLayout {
    private TextView mTextView;
    private LinearLayout mLlRoot;

    public LPIMVideoCharacterView(Context context) {
        this(context, null);
    }

    public LPIMVideoCharacterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMVideoCharacterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_video_character, this);

        mTextView = (TextView) findViewById(R.id.tv_message);
        mLlRoot = findViewById(R.id.ll_root);
    }


    /**
     * Everything that depends on the side is set here, so this should be called on each bind.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mLlRoot.setBackgroundResource(R.drawable.recruit_bg_chat_left_white);
            mTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            mLlRoot.setBackgroundResource(R.drawable.recruit_bg_chat_right_blue);
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        setVideoDrawable(direction);
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * 设置视频图标
     */
    private void setVideoDrawable(int direction) {
        // Directions other than 1 and 3 add no icon, and any icon already on the TextView stays in
        // place.
        if (getVideoDrawableByDirection(direction) == -1) {
            return;
        }
        Drawable textDrawable = getResources().getDrawable(getVideoDrawableByDirection(direction));
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds.
        textDrawable.setBounds(0, 0, textDrawable.getMinimumWidth(), textDrawable.getMinimumHeight());
        setCompoundDrawablesByDirection(direction, mTextView, textDrawable);
    }

    /**
     * Returns -1 as the no-icon marker for every other direction.
     */
    private int getVideoDrawableByDirection(int direction) {
        if (direction == 1) {
            return R.drawable.recruit_icon_video_received;
        } else if (direction == 3) {
            return R.drawable.recruit_icon_video_sent;
        }
        return -1;
    }

    /**
     * Direction 1 fills the left slot and 3 the right slot; each call clears the other three
     * slots.
     */
    private void setCompoundDrawablesByDirection(int direction, TextView textView, Drawable textDrawable) {
        if (direction == 1) {
            textView.setCompoundDrawables(textDrawable, null, null, null);
        }
        if (direction == 3) {
            textView.setCompoundDrawables(null, null, textDrawable, null);
        }
    }
}
