/*
 * Renders a chat text message in a special-offer style bubble, showing only the message text and
 * always hiding the citation line. The constructors look up the text views and attach a long-press
 * handler to the content container. onAddContent inflates the layout, stores a holder and adjusts
 * margins. showUI binds the text only when the base class says the row should show content. Long
 * presses are passed to an optional listener set through setItemLongClickListener.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 交易内容messageView
 */
public class ChatSpecialFavourTextView extends RecruitChatMessageView<LPIMUIChatTextItemModel> {

    /**
     * Optional receiver of long presses; when null, long presses are still consumed but do
     * nothing.
     */
    private IChatItemLongClickListener mLongClickListener;

    public static class TextHolder extends RecruitChatMessageView.VH {

    }

    private int layoutId;
    private TextView mTextView;
    private TextView mCiteText;

    public ChatSpecialFavourTextView(Context context) {
        super(context);
        initView();
    }

    public ChatSpecialFavourTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatSpecialFavourTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mTextView = (TextView) findViewById(R.id.tv_message);
        mCiteText = (TextView) findViewById(R.id.cite_text);
        // contentContainer must already exist when the constructor body runs, or this call fails.
        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(contentContainer, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public TextHolder getTag() {
        // layoutId stays 0 until onAddContent assigns it, so a lookup before that uses key 0.
        Object o = super.getTag(layoutId);
        if (o instanceof TextHolder) {
            return (TextHolder) o;
        }
        return null;
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_item_row_emchat_sent_text_special_favour;
        inflater.inflate(layoutId, parent, true);
        TextHolder holder = new TextHolder();
        fillVH(holder);
        setTag(layoutId, holder);
        View mContentContainer = getContentContainer();
        // Only the content container's side margins depend on this null check; the status
        // container below is adjusted regardless.
        if (mContentContainer != null) {
            //修改 按钮左右间距 margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentContainer.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(5.0f);
            layoutParams.rightMargin = SizeUtils.dp2px(5.0f);
            mContentContainer.setLayoutParams(layoutParams);
        }
        //修改 消息状态 margin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusContainer.getLayoutParams();
        // Lifts the status area 12dp from the bottom of the row.
        layoutParams.bottomMargin = SizeUtils.dp2px(12.0f);
        statusContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void messageChanged(LPIMUIChatTextItemModel message) {
        // The base class update runs first, then quickRefresh redraws the row.
        super.messageChanged(message);
        quickRefresh();
    }

    public void showUI(LPIMUIChatTextItemModel model) {
        renderParent(model);
        // Rows the base class does not show keep their previous text.
        if (!isShowUI()) {
            return;
        }
        //发送者 显示内容
        renderSendTextUi(model);
    }

    private void renderSendTextUi(LPIMUIChatTextItemModel model) {
        try {
            String orignText = model.text;
            // Empty or null text is skipped, so the TextView keeps whatever it showed before;
            // non-empty text goes through the emoticon filter before display.
            if (!TextUtils.isEmpty(orignText)) {
                Utils.spannableEmoticonFilter(mTextView, orignText);
            }
            // The citation line is hidden on every bind and never shown by this view.
            mCiteText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开放长按
     *
     * @param longClickListener
     */
    public void setItemLongClickListener(IChatItemLongClickListener longClickListener) {
        // Replaces any earlier listener; passing null turns off forwarding of long presses.
        this.mLongClickListener = longClickListener;
    }
}
