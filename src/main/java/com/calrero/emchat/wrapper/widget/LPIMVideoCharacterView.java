/*
 * Shows a video-call notice as a chat bubble. setDirection chooses the bubble background and text
 * colour, then calls setVideoDrawable to put a received or sent video icon beside the text.
 * Direction 1 gets dark text on white with the icon on the left. Every other value gets white text
 * on blue, and only 3 also adds an icon, on the right. getTextView exposes the label so callers
 * can set the message text themselves.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;

/**
 * 视频通话提示UI
 */
public class LPIMVideoCharacterView extends BaseLPIMItemView {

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
        inflater.inflate(R.layout.row_emchat_video_character, this);
        mTextView = (TextView) findViewById(R.id.tv_message);
        // The constructors never call setDirection, so until a caller does, the bubble keeps
        // whatever background the inflated layout defines.
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
    }

    public void setDirection(int direction) {
        if (1 == direction) {
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_left_white);
            mTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_right_blue);
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        setVideoDrawable(direction);
    }

    public TextView getTextView() {
        return mTextView;
    }

    private void setVideoDrawable(int direction) {

        // -1 marks directions that have no icon; in that case the compound drawables already on
        // the TextView are left as they are.
        if (getVideoDrawableByDirection(direction) == -1) {
            return;
        }

        Drawable drawable = getResources().getDrawable(getVideoDrawableByDirection(direction));
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; otherwise the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawablesByDirection(direction, mTextView, drawable);
    }

    private int getVideoDrawableByDirection(int direction) {
        if (direction == 1) {
            return R.drawable.icon_video_received;
        }

        if (direction == 3) {
            return R.drawable.icon_video_sent;
        }

        return -1;
    }

    private void setCompoundDrawablesByDirection(int direction, final TextView textView, final Drawable drawable) {
        if (direction == 1) {
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        if (direction == 3) {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
