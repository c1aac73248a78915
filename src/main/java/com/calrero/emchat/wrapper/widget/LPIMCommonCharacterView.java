/*
 * Inflates a chat text-bubble layout into this item view. The caller writes the text through
 * getTextView and picks the bubble side with setDirection, which swaps the text background and
 * shows one of the two tail images.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;

public class LPIMCommonCharacterView extends BaseLPIMItemView {

    private TextView mTextView;
    private LinearLayout mLlRoot;
    /**
     * Tail image shown only for direction 1. After setDirection, exactly one of this and
     * mSenderTail is visible.
     */
    ImageView mReceiverTail;
    ImageView mSenderTail;

    public LPIMCommonCharacterView(Context context) {
        this(context, null);
    }

    public LPIMCommonCharacterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMCommonCharacterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from the three-argument constructor, which the other two chain to, so every view
     * reference is set before any setter can be called.
     */
    private void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_emchat_common_character, this);
        mTextView = findViewById(R.id.tv_message);
        mLlRoot =  findViewById(R.id.ll_root);
        mReceiverTail = findViewById(R.id.receiver_tail);
        mSenderTail = findViewById(R.id.sender_tail);
    }

    //此处的参数是direction
    //如果是1 应该渲染消息在左边
    //如果不是1 应该渲染消息在右边
    public void setDirection(int direction) {

        // Only the exact value 1 picks the receiver look. 0, 2 and any negative value all fall to
        // the sender branch.
        if(1 == (direction)){
            mTextView.setBackgroundResource(R.drawable.bg_msg_text_receiver_emchat_wrapper);
            mReceiverTail.setVisibility(View.VISIBLE);
            mSenderTail.setVisibility(View.GONE);
        }else{
            mTextView.setBackgroundResource(R.drawable.bg_msg_text_sender_emchat_wrapper);
            mReceiverTail.setVisibility(View.GONE);
            mSenderTail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the inflated message text view so callers can set its content directly.
     */
    public TextView getTextView(){
        return mTextView;
    }
}
