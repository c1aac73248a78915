/*
 * Renders one chat conversation as a list row, using the `recruit_item_select_position_result`
 * layout. The display data starts from the `ConversationExt` built from the conversation, or an
 * empty one if that fails. For group chats with known group info, that object's avatar and name
 * are replaced by the group's, and the sender of the last message is looked up among the group
 * members. `convert` then passes the data to one helper per view: avatar, unread badge, name,
 * title, time, send-failure icon and message preview. Each helper returns at once when its view is
 * missing from the layout.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.util.ConversationUtils;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class PositionSelectResultAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {
    public PositionSelectResultAdapter() {
        super(R.layout.recruit_item_select_position_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation item) {
        // `fromConversation` can return null. An empty `ConversationExt` takes its place, so the
        // getters and setters below always have an object to work on.
        ConversationExt ext = ConversationExt.fromConversation(item);
        if (ext == null) {
            ext = new ConversationExt();
        }
        // The name is read before the group branch overwrites it with the group name. So in a
        // group chat whose last sender is not found among the members, the preview still uses this
        // original name, not the group name.
        String memberName = ext.getOppositeUserName();
        if (item.getChatType() == ChatType.GROUP) {
            ChatGroupInfo groupInfo = ChatGroupInfoManager.getInfoByConversation(item);
            if (groupInfo != null) {
                //群聊
                ext.setOppositeUserAvatar(groupInfo.groupPhoto);
                ext.setOppositeUserName(groupInfo.groupName);
                EMMessage message = item.getLastMessage();
                if (groupInfo.memberInfos != null && message != null) {
                    // The loop does not break, so if several members share the sender's IM id, the
                    // last one's name is used. Null entries are skipped, but each member's `imId`
                    // is dereferenced without a null check.
                    for (IMUserInfo memberInfo : groupInfo.memberInfos) {
                        if (memberInfo == null) continue;
                        if (memberInfo.imId.equals(message.getMsgSenderImId())) {
                            memberName = memberInfo.userName;
                        }
                    }
                }
            }
        }

        // The avatar and name helpers read the `ext` that may have just been changed to group
        // values, so one row shows either the opposite user or the group.
        loadAvatar((CircleImageView) helper.getView(R.id.avatar), ext);
        loadUnReadPoint((TextView) helper.getView(R.id.tv_unread), item);
        loadUserName((TextView) helper.getView(R.id.tv_name), ext);
        loadUserTitle((TextView) helper.getView(R.id.tv_title), ext);
        loadTime((TextView) helper.getView(R.id.tv_time), item);
        showMsgStatus((ImageView) helper.getView(R.id.msg_state), item);
        loadContent((TextView) helper.getView(R.id.tv_content), memberName, item);
    }

    private void loadAvatar(CircleImageView avatar, ConversationExt ext) {
        if (avatar == null) return;
        if (ext == null) {
            Glide.with(avatar.getContext()).asBitmap().load("").placeholder(R.drawable.recruit_ic_im_avatar_def2).error(R.drawable.recruit_ic_im_avatar_def2).into(avatar);
            return;
        }
        // There are three avatar cases. Without a usable avatar (per `Utils.hasAvatar`), an empty
        // string is loaded so Glide falls back to the default drawable and replaces any earlier
        // request on this recycled view. A value starting with "http" is loaded as is. Anything
        // else is treated as a path and combined with `Global.DEFAULT_USER_HEAD` by
        // `Utils.createImageUrl`.
        if (!Utils.hasAvatar(ext.getOppositeUserAvatar())) {
            Glide.with(avatar.getContext()).asBitmap().load("").placeholder(R.drawable.recruit_ic_im_avatar_def2).error(R.drawable.recruit_ic_im_avatar_def2).into(avatar);
        } else if (ext.getOppositeUserAvatar().startsWith("http")) {
            Glide.with(avatar.getContext()).asBitmap().load(ext.getOppositeUserAvatar()).placeholder(R.drawable.recruit_ic_im_avatar_def2).error(R.drawable.recruit_ic_im_avatar_def2).into(avatar);
        } else {
            Glide.with(avatar.getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, ext.getOppositeUserAvatar())).placeholder(R.drawable.recruit_ic_im_avatar_def2).error(R.drawable.recruit_ic_im_avatar_def2).into(avatar);
        }
    }

    private void loadUnReadPoint(TextView textView, EMConversation info) {
        if (textView == null) return;
        if (info == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            int unReadNumber = info.getUnreadCount();
            // The badge is capped: 150 unread shows "99+", 7 shows "7", and 0 or a negative count
            // hides the badge again after the `VISIBLE` set above.
            if (unReadNumber > 99) {
                textView.setText("99+");
            } else if (unReadNumber > 0) {
                textView.setText(String.valueOf(unReadNumber));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    private void loadUserName(TextView textView, ConversationExt ext) {
        if (textView == null) return;
        if (ext == null) {
            textView.setText("");
        } else {
            textView.setText(TextUtils.isEmpty(ext.getOppositeUserName()) ? "" : ext.getOppositeUserName());
        }
    }

    private void loadUserTitle(TextView textView, ConversationExt ext) {
        if (textView == null) return;
        if (ext == null) {
            textView.setText("");
        } else {
            // The subtitle is the user's title and company name, passed with a middle-dot
            // separator to `Utils.generateMarkGapString`.
            textView.setText(Utils.generateMarkGapString("\u00b7", ext.getUserTitle(), ext.getOppositeUserCompName()));
        }
    }

    private void loadTime(TextView textView, EMConversation conversation) {
        if (textView == null) return;
        if (conversation == null) {
            textView.setText("");
        } else {

            // The row time is the later of the saved draft time and the last message time. For
            // example, a draft at 1000 and a message at 900 show 1000. Without a target IM id, the
            // draft time stays 0, so the message time wins.
            long draftTime = 0L;
            if (conversation.getToImId() != null) {
                draftTime = IMDraftManager.getDraftTime(conversation.getToImId());
            }
            long msgTime = conversation.getTime();
            long maxTime = Math.max(draftTime, msgTime);
            textView.setText(ConversationUtils.handlerTime(maxTime));
        }
    }

    private void showMsgStatus(ImageView view, EMConversation conversation) {
        if (view == null) return;

        if (conversation == null) {
            view.setVisibility(View.GONE);
            return;
        } else {
            EMMessage message = conversation.getLastMessage();
            if (message == null) {
                view.setVisibility(View.GONE);
                return;
            }
            // The failure icon shows only for a last message that this side sent and whose status
            // is `FAILED`. Received messages and any other status hide it, so recycled rows never
            // keep a stale icon.
            if (message.getDirection() != EMMessage.Direct.SEND) {
                view.setVisibility(View.GONE);
                return;
            }
            if (message.getMsgStatus() == EMMessage.Status.FAILED) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            view.setVisibility(View.GONE);
        }
    }

    private void loadContent(TextView textView, String memberName, EMConversation item) {
        if (textView == null) return;
        if (item == null) {
            textView.setText("");
        } else {
            EMMessage last = item.getLastMessage();
            if (last != null) {
                // The preview text comes from `LetterItemFormatFactory.getLastConnect`, given the
                // last message and the sender name resolved in `convert`. For group chats, that
                // name is the member found for the last message.
                textView.setText(LetterItemFormatFactory.getLastConnect(last, memberName));
            }else {
                textView.setText("");
            }
        }
    }
}
