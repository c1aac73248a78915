/*
 * Inflates a common-phrase chat bubble and switches between a receiver tail and a sender tail by
 * direction. The text view is exposed through getTextView so the caller can fill and style it
 * directly.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;

public class LPIMCommonCharacterView extends FrameLayout {
    /**
     * These two fields are package-private, so other classes in this package can reach the tail
     * views as well.
     */
    ImageView mReceiverTail;
    ImageView mSenderTail;
    private TextView mTextView;

    public LPIMCommonCharacterView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMCommonCharacterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMCommonCharacterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_common_character, this);

        mTextView = findViewById(R.id.tv_message);
        mReceiverTail = findViewById(R.id.receiver_tail);
        mSenderTail = findViewById(R.id.sender_tail);
    }

    /**
     * With a direction of 1, only the receiver tail is shown; with any other value, only the
     * sender tail. In both branches the message text gets the same background drawable, so the
     * tail visibility is the only thing that tells the two apart.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mTextView.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            mReceiverTail.setVisibility(VISIBLE);
            mSenderTail.setVisibility(GONE);
        } else {
            mTextView.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            mReceiverTail.setVisibility(GONE);
            mSenderTail.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the inflated text view itself, so any text or style the caller sets on it shows
     * directly in this bubble.
     */
    public TextView getTextView() {
        return mTextView;
    }

}
