/*
 * Renders conversation search results as list rows. Each row gets one of two avatar views, the
 * name and tag with optional highlighting, an unread badge, a mute icon, an error marker and a
 * tinted background for specially favored conversations. The query in highLightString is shared
 * state: it is read while binding and again in getExposureItem, so setHighLightString should run
 * before rows are bound. clear resets it, while updateData replaces the list without touching it.
 */
package com.calrero.im.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.bean.Conversation;
import com.calrero.im.bean.IMSearchHighLightBean;
import com.calrero.im.widget.AvatarBorderImgLayout;
import com.calrero.im.widget.conversation.ConversationBriefInfoLayout;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    /**
     * Starts empty and is reset to empty by clear; each highlight validity check runs against this
     * value.
     */
    private String highLightString = "";
    private int mDefaultColor = Color.TRANSPARENT;
    /**
     * Background tint for rows whose getSpecialFavor is true; mDefaultColor restores transparency
     * on other rows.
     */
    private int mFavorColor = Color.parseColor("#FFF9F0");

    public SearchConversationAdapter() {
        super(R.layout.im_item_conversation_list);
    }

    @Override
    protected void convert(BaseViewHolder helper,Conversation conversation) {
        TDAvatarLayout avatar = (TDAvatarLayout) helper.getView(R.id.avatar);
        AvatarBorderImgLayout avatar2 = (AvatarBorderImgLayout) helper.getView(R.id.avatar2);
        // Clears any animation left on the recycled avatar view before the row is rebound.
        avatar.getAvatarView().clearAnimation();

        // A local image id above zero takes priority over the favor flag. The resource is decoded
        // to a bitmap on each bind, and the frame view is hidden. Each branch passes opposite
        // setGone flags to avatar and avatar2, so only one avatar view is in use per row.
        if (conversation.getLocalImg() > 0){
            Bitmap bmp = BitmapFactory.decodeResource(helper.itemView.getResources(),conversation.getLocalImg());
            avatar.goneFrameView();
            avatar.getAvatarView().setImageBitmap(bmp);
            helper.setGone(R.id.avatar2, false);
            helper.setGone(R.id.avatar, true);
        }else if (conversation.getSpecialFavor()){
            helper.setGone(R.id.avatar2, true);
            helper.setGone(R.id.avatar, false);
            avatar2.loadAvatarUI(conversation.getHeadIco());
        }else{
            helper.setGone(R.id.avatar2, false);
            helper.setGone(R.id.avatar, true);
            BaseUtils.setHeadImg(avatar,conversation.getHeadIco(),conversation.getPhotoFrame());
        }


        // Highlighting applies only when a highlight bean exists and its range passes the check
        // against the current query. If the built spannable turns out empty, the raw name or tag
        // is shown instead.
        IMSearchHighLightBean bean = conversation.getHighLightBean();
        if (bean != null){
            if (bean.isNameValid(highLightString)){
                SpannableString nameSpan = SpannableStringUtils.getHighLightText(conversation.getName(),bean.getNameS(),bean.getNameE());
                helper.setText(R.id.tv_name,TextUtils.isEmpty(nameSpan.toString()) ? conversation.getName() : nameSpan);
            }else{
                helper.setText(R.id.tv_name,conversation.getName());
            }

            if (bean.isTagValid(highLightString)){
                SpannableString tagSpan = SpannableStringUtils.getHighLightText(conversation.getTag(),bean.getTagS(),bean.getTagE());
                helper.setText(R.id.tv_title,TextUtils.isEmpty(tagSpan.toString()) ? conversation.getTag() : tagSpan);
            }else{
                helper.setText(R.id.tv_title,conversation.getTag());
            }
        }else {
            helper.setText(R.id.tv_name,conversation.getName());
            helper.setText(R.id.tv_title,conversation.getTag());
        }

        renderBriefLayout(helper, conversation);

        helper.setText(R.id.tv_time, conversation.getTime());

        // Example: 150 unread with showCount on and not muted gives the text badge "99+", and 7
        // gives "7". Muted or count-hidden rows show only the point. Zero unread hides both.
        if (conversation.getUnreadCount() > 0) {
            if (conversation.isShowCount() && !conversation.isMute()) {
                helper.setGone(R.id.tv_redtext, true);
                helper.setGone(R.id.tv_redpoint, false);
                helper.setText(R.id.tv_redtext, conversation.getUnreadCount() > 99 ? "99+" : String.valueOf(conversation.getUnreadCount()));
            } else {
                helper.setGone(R.id.tv_redtext, false);
                helper.setGone(R.id.tv_redpoint, true);
            }

        } else {
            helper.setGone(R.id.tv_redtext, false);
            helper.setGone(R.id.tv_redpoint, false);
        }

        ImageView ivRightBottom = helper.getView(R.id.ivRightBottomIcon);
        updateRightBottomIcon(ivRightBottom, conversation);

        helper.setGone(R.id.msg_state, conversation.isShowError());

        // The else branch resets the background so a recycled row does not keep the favor tint.
        if (conversation.getSpecialFavor()){
            helper.itemView.setBackgroundColor(mFavorColor);
        }else{
            helper.itemView.setBackgroundColor(mDefaultColor);
        }
        // Attaches the same map getExposureItem builds, so click data carries the search query and
        // match status.
        TDAnalyticsUtils.setClickDataInfo(helper.itemView,getExposureItem(conversation));

    }

    /**
     * The icon is hidden first and shown only for muted conversations, which resets recycled rows.
     */
    private void updateRightBottomIcon(ImageView icon, Conversation info) {
        icon.setVisibility(View.GONE);
        if (info.isMute()) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_mute);
        }
    }

    private void renderBriefLayout(final BaseViewHolder helper, Conversation conversation) {
        ConversationBriefInfoLayout briefInfoLayout = helper.getView(R.id.llBriefInfo);
        // The favor flag is passed along with the message content, and the label setters are
        // chained on the same layout.
        briefInfoLayout.setMsgContent(conversation.getMsgContent(),conversation.getSpecialFavor())
                .setMsgStatusLabel(conversation.getMsgStatusLabel())
                .setInteractiveLabel(conversation.getInteractiveLabel());
    }

    /**
     * Empties the backing list and appends the new items; the highlight query is left as it was.
     */
    public void updateData(List<Conversation> data) {
        this.getData().clear();
        addData(data);
    }

    /**
     * Resets the query and the list together, then asks for a full redraw.
     */
    public void clear() {
        highLightString = "";
        getData().clear();
        notifyDataSetChanged();
    }

    public void setHighLightString(String str) {
        this.highLightString = str;
    }

    @Override
    public void loadMoreEnd() {
        super.loadMoreEnd(true);
        // Load-more is also switched off after the end state is set.
        setEnableLoadMore(false);
    }

    @Override
    public Object getExposureItem(Conversation data) {
        Map<String, String> extraInfo = new HashMap<>();
        if (data.getHighLightBean() != null){
            extraInfo.put("search_info",highLightString);
            if (data.getHighLightBean().isNameValid(highLightString) && data.getHighLightBean().isTagValid(highLightString)){
                extraInfo.put("match_status","2");
            }else if (data.getHighLightBean().isNameValid(highLightString)){
                extraInfo.put("match_status","0");
            }else if (data.getHighLightBean().isTagValid(highLightString)){
                extraInfo.put("match_status","1");
            }

        }

        return extraInfo;
    }

    @Override
    public boolean canExposure() {
        // Exposure is always enabled for these rows.
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // Returns 1500 as the exposure delay, the same value the other adapters here use.
        return 1500;
    }
}
