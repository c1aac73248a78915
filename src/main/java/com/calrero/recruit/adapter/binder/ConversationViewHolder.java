/*
 * Fills one conversation list row from an IBaseConversationInfo: avatar, title, last message, tag
 * prefix, time, subtitle, warning state, unread badge and user tag. buildConversationView stores
 * the context and an identity for the current item, then renders at once. For items that are not
 * yet valid, it asks the completion listener for fuller data and renders again when that arrives.
 * showView loads images with the stored context, so buildConversationView must set mContext before
 * showView runs.
 */
package com.calrero.recruit.adapter.binder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.OnConverstionCallback;
import com.calrero.recruit.inter.im.GetConversationInfoCompleteListener;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.swift.emchat.message.ChatType;

public class ConversationViewHolder {
    protected IBaseConversationInfo mModel;

    private CircleImageView avatar;

    private TextView tName, mUserTag;
    private TextView mSubTitle, mPrefix;
    private TextView tTime;
    private View msgState;
    private TextView tContent;

    private TextView tRedtext;
    private RoundImageView tRedtextMark;

    private Context mContext;
    /**
     * Identity of the conversation currently bound, taken from hashCode; it is used to drop late
     * async results after the row has been bound to another conversation.
     */
    private int mCurrentConversationId;

    /**
     * A null view leaves every field null, and showView would then fail on its first view access.
     */
    public ConversationViewHolder(View view) {
        if (view != null) {
            tName = (TextView) view.findViewById(R.id.tv_name);
            mSubTitle = (TextView) view.findViewById(R.id.tv_title);
            tTime = (TextView) view.findViewById(R.id.tv_time);
            msgState = view.findViewById(R.id.msg_state);
            tContent = (TextView) view.findViewById(R.id.tv_content);
            tRedtext = (TextView) view.findViewById(R.id.tv_redtext);
            tRedtextMark = (RoundImageView) view.findViewById(R.id.tv_redtext_mark);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            mUserTag = (TextView) view.findViewById(R.id.im_user_tag);
            mPrefix = (TextView) view.findViewById(R.id.content_prefix);
        }
    }

    public void buildConversationView(Context context, final IBaseConversationInfo conversationInfo, final GetConversationInfoCompleteListener
            conversationCompleteListener) {
        mContext = context;
        mCurrentConversationId = conversationInfo.hashCode();
        showView(conversationInfo);

        // Data is fetched only when a listener is supplied and the item reports itself invalid;
        // the first render uses whatever partial data the item already has.
        if (conversationCompleteListener != null && !conversationInfo.isValid()) {
            conversationCompleteListener.getConversationComplete(conversationInfo, new OnConverstionCallback() {
                @Override
                public void successBack(final IBaseConversationInfo bigInfo) {
                    // Compares the returned info's hashCode with the id saved at bind time, so a
                    // result that arrives after the row was reused is ignored. This depends on the
                    // returned object hashing the same as the one that was bound.
                    if (bigInfo.hashCode() != mCurrentConversationId) {
                        return;
                    }
                    showView(bigInfo);
                }
            });
        }
    }

    protected void showView(final IBaseConversationInfo conversationInfo) {
        // Nonzero conversation types use fixed local icons; type 0 loads the user's icon and shows
        // the default avatar while loading and on error.
        if (conversationInfo.conversationType() != 0) {
            setUserIcon(conversationInfo);
        } else {
            Glide.with(mContext).asBitmap().load(conversationInfo.userIco())
                    .placeholder(R.drawable.recruit_icon_default_avatar)
                    .placeholder(R.drawable.recruit_icon_default_avatar)
                    .error(R.drawable.recruit_icon_default_avatar)
                    .dontAnimate()
                    .into(avatar);
        }
        tContent.setText(conversationInfo.lastMessage());

        CharSequence title = conversationInfo.title() == null ? "" : conversationInfo.title();

        //群聊标题展示群人数
        if (conversationInfo.getChatType() == ChatType.GROUP) {
            // Group chats append the member count, so a title "Team" with 8 members becomes
            // "Team(8)".
            String bbb = "(" + conversationInfo.memberCount() + ")";
            title = title + bbb;
        }
        tName.setText(title);

        String tagText = IMTagManager.getManager().getTag(conversationInfo.oppositeImId());
        mPrefix.setText(tagText);

        showText(tTime, conversationInfo.timeFormat());

        if (conversationInfo.getChatType() != ChatType.GROUP) {
            showText(mSubTitle, conversationInfo.subTitle());
        } else {
            showText(mSubTitle, "");
        }

        if (conversationInfo.isWarning()) {
            msgState.setVisibility(View.VISIBLE);
        } else {
            msgState.setVisibility(View.GONE);
        }

        // The two indicators exclude each other: with showRedPoint a plain dot is shown, otherwise
        // a count. Neither appears when the unread count is 0 or less.
        if (conversationInfo.showRedPoint() && conversationInfo.unReadCount() > 0) {
            tRedtextMark.setVisibility(View.VISIBLE);
        } else {
            tRedtextMark.setVisibility(View.GONE);
        }

        if (!conversationInfo.showRedPoint() && conversationInfo.unReadCount() > 0) {
            // Counts above 99 are capped, so 150 shows "99+" while 42 shows "42".
            if (conversationInfo.unReadCount() > 99) {
                tRedtext.setText("99+");
            } else {
                tRedtext.setText(String.valueOf(conversationInfo.unReadCount()));
            }
            tRedtext.setVisibility(View.VISIBLE);
        } else {
            tRedtext.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(conversationInfo.tag())) {
            ViewUtils.setVisibility(mUserTag, View.VISIBLE);
            mUserTag.setText(conversationInfo.tag());
            // The 40dp right padding keeps the subtitle text from running under the visible user
            // tag.
            mSubTitle.setPadding(0, 0, SizeUtils.dp2px(40f), 0);
        } else {
            ViewUtils.setVisibility(mUserTag, View.GONE);
            mSubTitle.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builds a group title that fits the name view. If the title plus "(count)" is wider than the
     * available width, the title is shortened and "...(count)" is appended.
     */
    private void setMeasureTitle(final IBaseConversationInfo conversationInfo, TextView tvName) {
        String memberCount = "(" + conversationInfo.memberCount() + ")";
        String fillChara = "..." + memberCount;

        tvName.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
        tvName.layout(0, 0, tvName.getMeasuredWidth(), tvName.getMeasuredHeight());
        int finalScreenWidth = tvName.getMeasuredWidth();
        // Measuring with a zero AT_MOST spec can give a width of 0; in that case 200dp is used as
        // the available width.
        if (finalScreenWidth == 0) {
            finalScreenWidth = SizeUtils.dp2px(200f);
        }

        String title = conversationInfo.title() == null ? "" : conversationInfo.title().toString();

        Paint paint = new Paint();
        paint.setTextSize(SizeUtils.sp2px(16f));
        float widthT = paint.measureText(conversationInfo.title() + memberCount);
        float widthF = paint.measureText(fillChara);
        if (widthT > finalScreenWidth) {
            float measureText = paint.measureText(title);
            // Removes two characters per pass until the title plus the "...(count)" suffix fits,
            // or until the title has 5 characters or fewer. A 9-character title can shrink to 7
            // and then to 5 and stop there. Widths are measured at 16sp.
            while (finalScreenWidth - widthF < measureText && title.length() > 5) {
                //长度不够，字符串不断减少
                title = title.substring(0, title.length() - 2);
                measureText = paint.measureText(title);
            }
            tvName.setText(title + fillChara);
        } else {
            tvName.setText(title + memberCount);
        }
    }

    private void setUserIcon(IBaseConversationInfo info) {
        // Only types 6, 9, 10, 11 and 12 set an icon. Any other nonzero type leaves the avatar
        // unchanged, so a reused row keeps the previous conversation's image.
        switch (info.conversationType()) {
            case 10: {
                this.avatar.setImageResource(R.drawable.im_new_constants);
                break;
            }
            case 11: {
                this.avatar.setImageResource(R.drawable.recruit_new_message_zhaopin_subscribers);
                break;
            }
            case 12: {
                this.avatar.setImageResource(R.drawable.recruit_letter_msk_icon);
                break;
            }
            case 6: {
                this.avatar.setImageResource(R.drawable.new_message_zhaopin_secretary);
                break;
            }
            case 9: {
                this.avatar.setImageResource(R.drawable.recruit_interest);
                break;
            }

        }
    }


    /**
     * Empty or null text hides the view rather than leaving a blank gap, so the row layout
     * collapses around it.
     */
    private void showText(TextView textView, CharSequence txt) {
        if (TextUtils.isEmpty(txt)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(txt);
        }
    }

}
