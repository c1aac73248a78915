/*
 * Binds IBaseConversationInfo conversations to rows of the message list. convert first copies the
 * hope-reply flag from IMTagManager onto the item. It then uses that flag, along with
 * conversationType, unread count, tag and pin timestamp, to choose the avatar, colours, badges and
 * background. Type 0 conversations load the contact's avatar and show a numeric unread badge;
 * other types get fixed drawables from setAvatar and only an unread mark. getTitle is the
 * overridable hook for the name text, and getExposureItem builds the analytics map attached to
 * each row.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

public class LetterAdapter extends BaseQuickAdapter<IBaseConversationInfo, BaseViewHolder> {

    /**
     * Background for pinned conversations; the hope-reply background below takes priority over it.
     */
    private final Drawable mTopBg = new ColorDrawable(Color.parseColor("#F5F7FA"));
    private final Drawable mHopeReplyBg = new ColorDrawable(Color.WHITE);

    public LetterAdapter() {
        super(R.layout.recruit_conversation_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IBaseConversationInfo item) {
        Log.v("hqf::", "oppsiteId::" + item.oppositeImId()+ "::name::" + getTitle(item));
        // The flag is refreshed from IMTagManager on every bind and stored on the item, so the
        // later isHopeReply checks in this method see the current value.
        item.setHopeReply(IMTagManager.getManager().getHopeReplyFlag(item.oppositeImId()));
        FrameLayout frameAvatar = helper.getView(R.id.fl_avatar);
        if(item.isHopeReply()){
            frameAvatar.setBackgroundResource(R.drawable.recruit_bg_border_ef9a6e_oval);
            helper.setGone(R.id.iv_hope_reply_flag,true);
        }else {
            frameAvatar.setBackground(null);
            helper.setGone(R.id.iv_hope_reply_flag,false);
        }

        ImageView avatarView = helper.getView(R.id.avatar);
        // 0: 普通聊天会话
        if(item.conversationType() == 0){
            Glide.with(helper.itemView.getContext())
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.userIco()))
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .into(avatarView);
        } else {
            setAvatar(helper.itemView.getContext(), avatarView, item);
        }
        helper.setText(R.id.tv_name, getTitle(item));
        helper.setText(R.id.tv_time, item.timeFormat());
        helper.setText(R.id.tv_title, item.subTitle());

        helper.setText(R.id.im_user_tag, item.tag());
        helper.setGone(R.id.im_user_tag, !TextUtils.isEmpty(item.tag()));

        // When a tag is shown, the subtitle gets 32dp of right padding and the name is capped at
        // 170dp. Without a tag, the name width is unbounded.
        helper.getView(R.id.tv_title).setPadding(0, 0, !TextUtils.isEmpty(item.tag()) ? SizeUtils.dp2px(32) : 0, 0);
        int maxWidth = !TextUtils.isEmpty(item.tag()) ? SizeUtils.dp2px(170) : Integer.MAX_VALUE;
        ((TextView) helper.getView(R.id.tv_name)).setMaxWidth(maxWidth);

        helper.setGone(R.id.msg_state, item.isWarning());

        helper.setText(R.id.tv_content, item.lastMessage());
        if(item.isHopeReply()){
            helper.setTextColor(R.id.content_prefix,Color.parseColor("#A15935"));
            helper.setTextColor(R.id.tv_content,Color.parseColor("#A15935"));
        }else {
            helper.setTextColor(R.id.content_prefix,Color.parseColor("#FF6600"));
            helper.setTextColor(R.id.tv_content,Color.parseColor("#8B98A9"));
        }
        if (item.conversationType() == 0) {
            // Type 0 shows the count, capped as "99+" above 99 (150 gives "99+", 7 gives "7"), and
            // hides it at 0. Other types show only the mark view when the unread count is
            // positive.
            helper.setText(R.id.tv_redtext, String.valueOf(item.unReadCount() > 99 ? "99+" : item.unReadCount()));
            helper.setGone(R.id.tv_redtext,item.unReadCount() > 0);
            helper.setGone(R.id.tv_redtext_mark, false);
        }else{
            helper.setGone(R.id.tv_redtext,false);
            helper.setGone(R.id.tv_redtext_mark, item.unReadCount() > 0);
        }

        String tag = IMTagManager.getManager().getTag(item.oppositeImId());
        helper.setText(R.id.content_prefix, tag);
        // Only a null tag hides the prefix; an empty string leaves it visible with no text.
        helper.setGone(R.id.content_prefix, tag != null);
        // Background priority is hope reply first, then pinned (topConversationTimeStamp above 0),
        // otherwise none. The null case also clears a background left by a previous bind.
        if(item.isHopeReply()){
            helper.itemView.setBackground(mHopeReplyBg);
        }else {
            if(item.topConversationTimeStamp() > 0){
                helper.itemView.setBackground(mTopBg);
            }else {
                helper.itemView.setBackground(null);
            }
        }
        AutoTlogHelper.setClickDataInfo(helper.itemView,getExposureItem(item));
    }

    private void setAvatar(Context context,ImageView avatarView, IBaseConversationInfo baseInfo) {

        // Picks a fixed drawable for conversation types 6, 9, 10, 11 and 12; any other type loads
        // nothing here.
        int conversationType = baseInfo.conversationType();

        // 系统类会话使用固定头像
        switch (conversationType) {
            case 12: {
                Glide.with(context).load(R.drawable.recruit_letter_msk_icon).into(avatarView);
            }
            break;
            case 10: {
                Glide.with(context).load(R.drawable.im_new_constants).into(avatarView);
            }
            break;
            case 9: {
                Glide.with(context).load(R.drawable.recruit_interest).into(avatarView);
            }
            break;
            case 11: {
                Glide.with(context).load(R.drawable.recruit_new_message_zhaopin_subscribers).into(avatarView);
            }
            break;
            case 6:
                Glide.with(context).load(R.drawable.new_message_zhaopin_secretary).into(avatarView);
                break;
            default:
                break;
        }
    }

    /**
     * Flattens the title to a String, or returns null when there is none.
     */
    protected CharSequence getTitle(IBaseConversationInfo item) {
        if (item.title() != null) {
            return item.title().toString();
        }
        return null;
    }

    @Override
    public Object getExposureItem(IBaseConversationInfo item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("redCount", String.valueOf(item.unReadCount()));
        map.put("toImId", item.oppositeImId());
        map.put("favor_flag", IMTagManager.getManager().getHopeReplyFlag(item.oppositeImId())?"1":"0");
        return map;
    }
}
