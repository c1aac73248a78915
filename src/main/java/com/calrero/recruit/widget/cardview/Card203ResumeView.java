/*
 * Shows a chat card with a description, an icon, a title and content, styled as received or sent
 * according to the model's isSender flag. onAddContent inflates the card layout into the content
 * area and stores a holder, using the layout id as the tag key. initView, run by the constructor,
 * looks up the child views and wires clicks on contentContainer. showUI drives each bind: it lets
 * the base class render, picks a direction, casts the model's bizData and passes it to setInfo.
 * setInfo also parses a JSON param whose showForwardResume value decides whether long clicks are
 * forwarded.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.Card203ParamBean;
import com.calrero.recruit.bean.model.item_model.IMItem203CardModel;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;

/**
 * im简历展示卡片
 *
 */
public class Card203ResumeView extends RecruitChatMessageView<IMItem203CardModel> {

    private ImageView mReceiverTail, mSenderTail;
    private LinearLayout mLlbody;
    private TextView mTvDesc;
    private ImageView mIcon;
    private TextView mTitle,mContent;

    private int mLayoutId;

    public Card203ResumeView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        mReceiverTail = (ImageView) findViewById(R.id.receiver_tail);
        mSenderTail = (ImageView) findViewById(R.id.sender_tail);
        mLlbody = (LinearLayout) findViewById(R.id.ll_body);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mIcon = (ImageView) findViewById(R.id.left_ico);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);

        // The long click is always consumed by returning true. The listener only hears about it
        // when the last param carried showForwardResume "1"; any other value, or a failed parse,
        // keeps it silent.
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mLongClickListener != null&& !TextUtils.isEmpty(mShowForwardResume)&&"1".equals(mShowForwardResume)){
                    mLongClickListener.onLongClick(v,mData);
                }
                return true;
            }
        });
         // Plain clicks go to the base class's mClickListener with the bound mData whenever a
         // listener is set, without any showForwardResume check.
         contentContainer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(mClickListener!=null){
                     mClickListener.onClick(v,mData);
                 }

             }
         });
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutId = R.layout.recruit_view_im_resume_card_203;
        mInflater.inflate(mLayoutId, parent, true);

        Card203ResumeHolder vh = new Card203ResumeHolder();
        fillVH(vh);
        // View.setTag(int, Object) requires a resource id as the key, which the layout id
        // satisfies; getTag() reads the holder back with the same key.
        setTag(mLayoutId, vh);

        if (getContentContainer() != null) {
            // This cast assumes parent sits in a LinearLayout; its left and right margins are then
            // set to 5 dp each.
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            mParams.leftMargin = SizeUtils.dp2px(5);
            mParams.rightMargin = SizeUtils.dp2px(5);
            parent.setLayoutParams(mParams);

        }
    }

    /**
     * Returns the holder stored by onAddContent, or null if that tag is unset or holds another
     * type.
     */
    @Override
    public Card203ResumeHolder getTag() {
        Object vh = getTag(mLayoutId);
        if (vh instanceof Card203ResumeHolder) {
            return (Card203ResumeHolder) vh;
        }
        return null;

    }


    /**
     * Only refreshes through the base class and hides the status text; the card fields are not
     * rebound from message here.
     */
    @Override
    public void messageChanged(IMItem203CardModel message) {
        super.quickRefresh();

        // 屏蔽掉发送时和成功后的提示语
        ViewUtils.setVisibility(tvStatus, View.GONE);

    }


    /**
     * If isShowUI returns false, only the content container is hidden, and the text and icon keep
     * their earlier values.
     */
    public void showUI(IMItem203CardModel data) {
        renderParent(data);
        if (!isShowUI()) {
            getContentContainer().setVisibility(GONE);
            return;
        }
        try {
            if (data.isSender) {
                setDirection(3);
            } else {

                setDirection(1);
            }

            // A null ext or extBody, or a bizData of another type, throws and is caught below,
            // which clears the previous content.
            IMItem203CardModel.BizData bizdata = (IMItem203CardModel.BizData) data.ext.extBody.bizData;
            setInfo(bizdata);
        } catch (Exception e) {
            e.printStackTrace();
            mShowForwardResume = null;
            mTvDesc.setText("");
            mTitle.setText("");
            mContent.setText("");
            Glide.with(getContext()).clear(mIcon);
            mIcon.setImageDrawable(null);
        }


    }


    /**
     * 设置方向
     *
     * @param direction
     */
    public void setDirection(int direction) {
        // Only 1 (receiver) and 3 (sender) are handled, and other values change nothing. For
        // example, on a 1080-pixel screen where dp2px(130) returns 390, a received card is 690
        // pixels wide, and a sent card is 5 dp wider.
        if (direction == 1) {
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            LinearLayout.LayoutParams llParmas = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            llParmas.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(130);
            mLlbody.setLayoutParams(llParmas);
            mReceiverTail.setVisibility(View.VISIBLE);
            mSenderTail.setVisibility(View.GONE);
        } else if (direction == 3) {
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_sender_emchat_wrapper);
            LinearLayout.LayoutParams llParmas = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            llParmas.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(125);
            mLlbody.setLayoutParams(llParmas);
            mReceiverTail.setVisibility(View.GONE);
            mSenderTail.setVisibility(View.VISIBLE);
            ViewUtils.setVisibility(tvStatus, View.GONE);
        }
    }

    /**
     * Holds showForwardResume from the last parsed param for the long-click check. It is reset to
     * null when parsing fails or showUI catches an exception.
     */
    private String mShowForwardResume;

    /**
     * 设置页面的文本，图标等内容
     * @param bizData
     */
    public void setInfo(IMItem203CardModel.BizData bizData) {
        // A null bizData hides contentContainer, and this method never makes it visible again on a
        // later call.
        if (bizData == null) {
            contentContainer.setVisibility(GONE);
            return;
        }

        Card203ParamBean paramBean = GsonUtils.jsonToBean(bizData.param, Card203ParamBean.class);
        // If jsonToBean returns null, mShowForwardResume is cleared.
        if (paramBean != null) {
            mShowForwardResume = paramBean.showForwardResume;
        } else {
            mShowForwardResume = null;
        }

        mTvDesc.setText(bizData.cardTitle);
        // Loading into mIcon replaces any earlier Glide request on that view, so a rebound card
        // does not show the previous icon once its load finishes.
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(bizData.iconUrl))
                .dontAnimate()
                .into(mIcon);
        mTitle.setText(bizData.title);
        mContent.setText(bizData.content);
    }

    /**
     * An empty subclass whose type lets getTag recognise the holder this view stored.
     */
    public static class Card203ResumeHolder extends RecruitChatMessageView.VH {

    }

    private IChatItemLongClickListener mLongClickListener;

    /**
     * 长按事件监听
     *
     * @param longClickListener
     */
    public void setItemLongClickListener(IChatItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

}
