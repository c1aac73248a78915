/*
 * Binds each Conversation to a list row. It picks one of two avatar views and fills in the name,
 * brief info, tag and time. It chooses between a numeric unread badge and a plain dot, shows a
 * mute icon, sets the row background, and attaches a tracking map for click logging. Because rows
 * are recycled, every branch sets the visibility of both avatar views and both badge views, so no
 * state carries over from the conversation a row showed before. The tracking map from
 * getExposureItem labels special conversations by type and records the favor flag.
 */
package com.calrero.im.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.bean.Conversation;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.AvatarBorderImgLayout;
import com.calrero.im.widget.conversation.ConversationBriefInfoLayout;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表Adapter
 */
public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    /**
     * Background for pinned conversations.
     */
    private int mTopColor = Color.parseColor("#FAF9F9");
    /**
     * Zero as an ARGB color is fully transparent, so plain rows show whatever is behind them.
     */
    private int mDefaultColor = 0;
    /**
     * Background for favored conversations; it also takes priority over the pinned color.
     */
    private int mFavorColor = Color.parseColor("#FFF9F0");

    public ConversationAdapter() {
        super(R.layout.im_item_conversation_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        TDAvatarLayout ivAvatar = helper.getView(R.id.avatar);
        AvatarBorderImgLayout ivAvatar2 = helper.getView(R.id.avatar2);
        // Stops any animation still running on a recycled avatar view.
        ivAvatar.getAvatarView().clearAnimation();
        // A positive local resource id wins over the head icon URL and the favor styling. The
        // bundled drawable is decoded to a bitmap, the frame is hidden, and the plain avatar view
        // is shown.
        if(item.getLocalImg() > 0){
            Bitmap mAvatorBitmap = NBSBitmapFactoryInstrumentation.decodeResource(helper.itemView.getResources(), item.getLocalImg());
            ivAvatar.goneFrameView();
            ivAvatar.getAvatarView().setImageBitmap(mAvatorBitmap);
            helper.setGone(R.id.avatar2, false);
            helper.setGone(R.id.avatar, true);
        } else{
            // Favored conversations use the bordered avatar layout. All others use the framed
            // avatar with the conversation's photo frame.
            if (item.getSpecialFavor()) {
                helper.setGone(R.id.avatar2, true);
                helper.setGone(R.id.avatar, false);
                ivAvatar2.loadAvatarUI(item.getHeadIco());
            } else {
                helper.setGone(R.id.avatar2, false);
                helper.setGone(R.id.avatar, true);
                BaseUtils.setHeadImgForFrame(ivAvatar, item.getHeadIco(), item.getPhotoFrame());
            }
        }
        helper.setText(R.id.tv_name, item.getName());

        renderBriefLayout(helper,item);

        helper.setText(R.id.tv_title, item.getTag());
        helper.setText(R.id.tv_time, item.getTime());
        // Badge rules: with unread messages, a muted conversation or one with counts turned off
        // shows only the dot. Otherwise the number is shown, capped so that 150 shows "99+" and 7
        // shows "7". With zero unread, both are hidden.
        if (item.getUnreadCount() > 0) {
            if (!item.isShowCount() || item.isMute()) {
                helper.setGone(R.id.tv_redtext, false);
                helper.setGone(R.id.tv_redpoint, true);
            } else {
                helper.setGone(R.id.tv_redtext, true);
                helper.setGone(R.id.tv_redpoint, false);
                helper.setText(R.id.tv_redtext, item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
            }
        } else {
            helper.setGone(R.id.tv_redtext, false);
            helper.setGone(R.id.tv_redpoint, false);
        }
        //发送失败
        helper.setGone(R.id.msg_state, item.isShowError());
        updateRightBottomIcon(helper.getView(R.id.ivRightBottomIcon), item);

        // Background priority is favor, then pinned, then first position. For example, a pinned,
        // favored conversation gets the favor color, and the first-row drawable applies only to a
        // row at position 0 that is neither.
        if (item.getSpecialFavor()) {
            helper.itemView.setBackgroundColor(mFavorColor);
        } else if (item.isTop()) {
            helper.itemView.setBackgroundColor(mTopColor);
        } else if (helper.getAdapterPosition() == 0 ){
            helper.itemView.setBackgroundResource(R.drawable.im_bg_item_first_conversation_list);
        } else {
            helper.itemView.setBackgroundColor(mDefaultColor);
        }

        // Attaches the exposure map to the row so click logging can read the same fields as
        // exposure tracking.
        AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
    }

    /**
     * 更新右下角小图标
     * @param view  View
     * @param item  Conversation
     */
    private void updateRightBottomIcon(ImageView view ,Conversation item){
        // Hidden first, so a recycled row from a muted conversation does not keep the icon.
        view.setVisibility(View.GONE);

        if (item.isMute()) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.im_icon_mute);
        }

    }

    /**
     * 渲染简要信息区域
     * @param helper   ViewHolder
     * @param item      Conversation
     */
    private void renderBriefLayout(BaseViewHolder helper,Conversation item){
        ConversationBriefInfoLayout mainInfoLayout = helper.getView(R.id.llBriefInfo);
        mainInfoLayout
            .setMsgContent(item.getMsgContent(),item.getSpecialFavor())//渲染消息内容
            .setMsgStatusLabel(item.getMsgStatusLabel())// 渲染消息标签
        .setInteractiveLabel(item.getInteractiveLabel());// 设置双方最后交互的标签tab
    }

    /**
     * Replaces the data through setNewData, which also refreshes the list.
     */
    public void resetData(List<Conversation> allConversions){
        setNewData(allConversions);
    }

    /**
     * Swaps the backing list without notifying the list, so the caller must trigger the refresh. A
     * null list becomes an empty one.
     */
    public void onlyResetData(List<Conversation> allConversions){
        this.mData = allConversions == null ? new ArrayList<Conversation>() :allConversions;
    }

    /**
     * Ends load-more and then turns it off, so no further load requests fire.
     */
    @Override public void loadMoreEnd() {
        super.loadMoreEnd(true);
        setEnableLoadMore(false);
    }

    @Override
    public Object getExposureItem(Conversation item) {
        Map<String, Object> hashMap = new HashMap<>();
        // An exception while reading the item is caught and the map built so far is still
        // returned.
        try {
            if (item.isSpecialType()) {
                // Special types not listed here, such as 4, add no messageList key. Type 10 uses
                // the configured invite title instead of a fixed label.
                switch (item.getSpecialType()) {
                    case 3://招呼回复（猎聘小秘书）
                        hashMap.put("messageList","猎聘小秘书");
                        break;
                    case 9://看过我的人
                        hashMap.put("messageList","看过我的人");
                        break;
                    case 11://新岗位
                        hashMap.put("messageList","新职位");
                        break;
                    case 10:
                        //邀约面试
                        String inviteApplyConfigMainTitle = IMUtils.getInviteApplyConfigMainTitle();
                        hashMap.put("messageList",inviteApplyConfigMainTitle);
                        break;
                    case 5://求职小秘书
                        hashMap.put("messageList","求职小秘书");
                        break;
                    case 14://今日速配
                        hashMap.put("messageList","今日速配");
                        break;
                    case 13://面试邀约
                        hashMap.put("messageList","面试邀约");
                        break;
                    default:
                        break;
                }
            }

            // favor_flag is always the string "1" or "0", never a boolean.
            if (item.getSpecialFavor()) {
                hashMap.put("favor_flag","1");
            }else{
                hashMap.put("favor_flag","0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
