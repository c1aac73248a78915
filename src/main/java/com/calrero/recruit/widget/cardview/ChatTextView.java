/*
 * Renders one text chat message as a bubble, optionally with a quote line taken from the message's
 * business data. The view inflates its content layout in onAddContent and stores a holder under
 * that layout id, which getTag reads back. showUI first lets the parent render shared parts, then
 * mirrors the bubble for sender or receiver. Only when the parent reports that the UI should be
 * shown does it fill in the text and quote. Long presses on the content container are forwarded,
 * with the parent's mData, to a listener set from outside.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ChatTextView extends RecruitChatMessageView<LPIMUIChatTextItemModel> {
    /**
     * Marker holder type; getTag only returns tags of this type.
     */
    public static class TextHolder extends VH {

    }

    private TextView mTextView;
    ImageView mReceiverTail, mSenderTail;
    private TextView mCiteText;
    /**
     * Key for the holder tag; it stays 0 until onAddContent assigns the inflated layout's id.
     */
    private int layoutId;
    /**
     * Optional; while it is null a long press does nothing beyond returning true.
     */
    private IChatItemLongClickListener mLongClickListener;

    public ChatTextView(Context context) {
        super(context);
        initView();
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Looks up the bubble's child views and installs the long-press handler; findViewById yields
     * null for any view not yet in the hierarchy when this runs.
     */
    private void initView() {
        mTextView = findViewById(R.id.tv_message);
        mReceiverTail = findViewById(R.id.receiver_tail);
        mSenderTail = findViewById(R.id.sender_tail);
        mCiteText = findViewById(R.id.cite_text);
        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    // Analytics hook; any exception it throws is swallowed, so the listener below
                    // still runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mLongClickListener != null) {
                    // Passes the container as the anchor, together with the message data held in
                    // the parent's mData field.
                    mLongClickListener.onLongClick(contentContainer, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    /**
     * Only 1 selects the receiver style. Any other value, such as the 3 that showUI passes for
     * sent messages, gives the sender style: end-aligned text and quote, sender tail shown,
     * receiver tail gone.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mTextView.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            params.gravity = Gravity.START;
            mTextView.setLayoutParams(params);
            mReceiverTail.setVisibility(VISIBLE);
            mSenderTail.setVisibility(GONE);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mCiteText.getLayoutParams();
            params2.gravity = Gravity.START;
            mCiteText.setLayoutParams(params2);
        } else {
            mTextView.setBackgroundResource(R.drawable.recruit_bg_msg_text_sender_emchat_wrapper);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            params.gravity = Gravity.END;
            mTextView.setLayoutParams(params);
            mReceiverTail.setVisibility(GONE);
            mSenderTail.setVisibility(VISIBLE);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mCiteText.getLayoutParams();
            params2.gravity = Gravity.END;
            mCiteText.setLayoutParams(params2);
        }
    }

    @Override
    public TextHolder getTag() {
        // Reads the tag stored under layoutId; a missing tag or one of another type yields null.
        Object t = super.getTag(layoutId);
        if (t instanceof TextHolder) {
            return (TextHolder) t;
        }
        return null;
    }


    @Override
    protected void onAddContent(ViewGroup root) {
        super.onAddContent(root);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The assignment inside the call records the layout id, which is then used as the tag key.
        inflater.inflate(layoutId = R.layout.recruit_item_row_emchat_sent_text, root, true);
        TextHolder holder = new TextHolder();
        fillVH(holder);
        setTag(layoutId, holder);
        View contentContainer = getContentContainer();
        if (contentContainer != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer
                    .getLayoutParams();
            // Adds a 5dp margin, converted to pixels, on both sides of the content container.
            layoutParams.leftMargin = SizeUtils.dp2px(5.0f);
            layoutParams.rightMargin = SizeUtils.dp2px(5.0f);
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void messageChanged(LPIMUIChatTextItemModel message) {
        super.messageChanged(message);
        quickRefresh();
    }

    public void showUI(LPIMUIChatTextItemModel mData) {
        renderParent(mData);
        if (mData.isSender)
            setDirection(3);
        else
            setDirection(1);
        // Direction is applied even when content is not shown; only text and quote rendering are
        // skipped.
        if (!isShowUI())
            return;
        renderSendTextUi(mData);
    }

    /**
     * Any exception during rendering is printed and swallowed, so the views keep whatever was set
     * before the failure.
     */
    private void renderSendTextUi(LPIMUIChatTextItemModel mData) {
        try {
            // Empty text skips the call, so the text view keeps its previous content.
            if (!TextUtils.isEmpty(mData.text)) {
                Utils.spannableEmoticonFilter(mTextView, mData.text);
            }
            final CiteModel.Quote cite = getCite(mData);
            // The quote line appears only when a quote exists and has non-empty content; otherwise
            // it is hidden.
            if (cite != null && !TextUtils.isEmpty(cite.msgContent)) {
                mCiteText.setVisibility(VISIBLE);
                String name = null;
                String citeImId = cite.imId;
                // A quote by the current IM user takes the name from the local basic user info;
                // any other id is resolved through the simple-user lookup. Either path may leave
                // the name null.
                if (citeImId != null && citeImId.equals(IMInfoManager.getInstance().getImId())) {
                    UserBasicInfoBean bean = Global.getUserBasicInfoBean();
                    if (bean != null) {
                        name = bean.userName;
                    }
                } else {
                    UserSimpleInfo userInfo = LPUtilities.getUserSimpleByImid(citeImId);
                    if (userInfo != null) {
                        name = userInfo.name;
                    }
                }
                String citeContent = cite.msgContent;
                // With a name the line reads name:content, so name A and content hi give A:hi;
                // without a name only the content is shown.
                if (!TextUtils.isEmpty(name)) {
                    citeContent = name + ":" + citeContent;
                }
                Utils.spannableEmoticonFilter(mCiteText, citeContent);
            } else {
                mCiteText.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CiteModel.Quote getCite(LPIMUIChatTextItemModel mData) {
        // Parses the original message's business data as a CiteModel; the method returns null when
        // that yields nothing or holds no quote.
        CiteModel citeModel = (CiteModel) RecruitIMUtils.getBizData(mData.orignal, CiteModel.class);
        if (citeModel != null && citeModel.quote != null) {
            return citeModel.quote;
        }
        return null;
    }

    public void setItemLongClickListener(IChatItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }
}
