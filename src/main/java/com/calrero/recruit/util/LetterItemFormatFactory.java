/*
 * Turns IM conversations into data for items in a message list. format wraps an EMConversation in
 * a LetterItem. updateInfo then fills the title, icon, subtitle, validity flag, last-message
 * preview, time, failure warning and read-point flag, using the single-chat ConversationExt or the
 * cached group info. The preview comes from getLastConnect: it picks a draft, a revoke notice or a
 * digest of the last message, adds status tags and group sender names, colors the leading tag, and
 * then runs emoji filtering. checkConversationExt fills the item at once when the cached extension
 * data is complete, and otherwise loads it through ConversationInfoHelper and refreshes the item
 * in the callback.
 */
package com.calrero.recruit.util;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.im.LetterItem;
import com.calrero.recruit.util.im.ConversationInfoHelper;
import com.calrero.recruit.util.imwapper.util.emchatlist.EmojiFilterUtils;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import java.util.List;

import org.json.JSONObject;

public class LetterItemFormatFactory {

    /**
     * Colors characters 0 to 4, which is the bracket tag of PREFIX_DRAFT without its trailing
     * space. The only caller passes PREFIX_DRAFT plus the draft, so the text is always at least 5
     * characters long.
     */
    private static SpannableStringBuilder createDraftSpannable(String draft) {
        String source = draft;
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_FF6400));
        builder.setSpan(colorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Colors the 4-character tag grey only when the text starts with PREFIX_SEND or PREFIX_READ.
     * Any other text, including group digests that start with a sender name, is returned unchanged
     * as a plain String.
     */
    private static CharSequence createSendSpannable(String message) {
        if (message != null && (message.startsWith(PREFIX_SEND) || message.startsWith(PREFIX_READ))) {
            String source = message;
            SpannableStringBuilder builder = new SpannableStringBuilder(source);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_A6B1BF));
            builder.setSpan(colorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        } else {
            return message;
        }
    }

    /**
     * A warning is shown only when the last message was sent by this side and its status is
     * FAILED. A conversation with no last message gives false.
     */
    private static boolean isShowWaring(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return null != last && last.getDirection() == EMMessage.Direct.SEND
                && last.getMsgStatus() == EMMessage.Status.FAILED;
    }

    /**
     * Any non-zero conversation type shows the read point, and type 0 hides it.
     */
    private static boolean isShowReadPoint(int conversationType) {
        return conversationType != 0;
    }

    private static String getConversationTime(EMConversation conversation) {
        return TimeUtils.newFormatTime(conversation.getLastMsgTime(), false);
    }

    /**
     * Replaces emoji in the preview with spans sized by mFontHeight. If the filter throws, the
     * unfiltered text is returned so the item still shows a preview, and null input stays null.
     */
    private static CharSequence formatConnect(CharSequence text) {
        if (text == null) {
            return null;
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return EmojiFilterUtils.spannableFilter(RecruitApplication.getContext(), builder, text, mFontHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    private static CharSequence getLastConnect(EMConversation conversation, CharSequence title) {
        return getLastConnect(conversation.getLastMessage(), title);
    }

    /**
     * Chooses the preview in a fixed priority: first a non-empty draft for the last message's
     * recipient id, then a revoke notice, then the digest. The draft is looked up by getToImId and
     * is skipped for the one fixed id compared below. title serves both as the name in the revoke
     * notice and as the group sender prefix. For example, a received revoke with title X formats
     * the resource with "\"X\"", while a revoke sent by this side uses "你". Returns null when
     * there is no last message.
     */
    public static CharSequence getLastConnect(EMMessage last, CharSequence title) {
        if (last == null) {
            return null;
        }
        String imId = last.getToImId();
        IMDraftManager.Draft draft = IMDraftManager.getDraft(imId);
        if (draft != null
                && !TextUtils.isEmpty(draft.msg)
                && !"67713dc9376fe01eb93eabd135be997f".equals(imId)) {
            // A draft "hi" becomes "[草稿] hi", and only its first four characters are colored.
            return createDraftSpannable(PREFIX_DRAFT + draft.msg);
        } else if (last.isRevoke()) {
            if (last.getDirection() == EMMessage.Direct.SEND) {
                return String.format(RecruitApplication.getContext().getString(R.string.recruit_fmt_message_revoked), "你");
            } else {
                return String.format(RecruitApplication.getContext().getString(R.string.recruit_fmt_message_revoked), "\"" + title + "\"");
            }
        } else {
            // The group sender name is prepended first, and then a status tag at the start of the
            // text, if present, is colored grey.
            return createSendSpannable(addGroupUserName(getDigest(last), last, title));
        }
    }

    /**
     * Adds status tags only to successfully sent messages outside group chats. READED adds
     * PREFIX_READ, ACKED or SENDTO adds PREFIX_SEND, and any other result status leaves the digest
     * as it is. For example, a sent image that has been read becomes "[已读] [图片]".
     */
    private static String modifyDigest(EMMessage msg, String digest) {
        if (null == msg) {
            return digest;
        }
        if (msg.getChatType() == ChatType.GROUP) {//群聊不显示状态
            return digest;
        }
        if (msg.getMsgStatus() == EMMessage.Status.SUCCESS && msg.getDirection() == EMMessage.Direct.SEND) {
            if (msg.getMsgResultStatus() == EMMessage.ResultStatus.READED) {
                digest = PREFIX_READ + digest;
            } else if (msg.getMsgResultStatus() == EMMessage.ResultStatus.ACKED
                    || msg.getMsgResultStatus() == EMMessage.ResultStatus.SENDTO) {
                digest = PREFIX_SEND + digest;
            }
        }
        return digest;
    }

    /**
     * Maps the message type to its preview text. Location, image and voice messages use fixed
     * labels passed through modifyDigest. Text messages read extType from the payload extension,
     * with 0 as the default. Any other type gives an empty string.
     */
    private static String getDigest(EMMessage message) {
        switch (message.getMsgType()) {
            case LOCATION:
                return modifyDigest(message, "[位置]");
            case IMAGE:
                return modifyDigest(message, "[图片]");
            case VOICE:
                return modifyDigest(message, "[语音]");
            case TXT:
                int extType = 0;
                JSONObject payLoadExt = message.getPayLoadExt();
                if (payLoadExt != null) {
                    extType = payLoadExt.optInt("extType", 0);
                }
                MsgBody msgBody = message.getMsgBody();
                if (null == msgBody) {
                    // Without a body, extType 0 and 200 give an empty preview, and every other
                    // extType shows the DEFAULT_MSG placeholder.
                    return extType != 200 && extType != 0 ? DEFAULT_MSG : "";//card message
                }
                // The body of a TXT message is read as a TextMsgBody. Empty text with an extType
                // other than 0 or 200 falls back to DEFAULT_MSG.
                String s = ((TextMsgBody) message.getMsgBody()).getMsg();
                if (TextUtils.isEmpty(s) && extType != 200 && extType != 0) {
                    s = DEFAULT_MSG;
                }
                // Only extType 1, or extType 201 with biz type "1", gets a read or unread tag.
                // Text with extType 0 is returned without one.
                if (extType == 1) {
                    s = modifyDigest(message, s);
                } else if (extType == 201) {
                    // bizType 为 1 时添加状态
                    if ("1".equals(RecruitIMUtils.getBizType(message))) {
                        s = modifyDigest(message, s);
                    }
                }
                return s;
            default:
        }
        // other message types have no digest
        return "";
    }

    /**
     * Makes sure the item has its extension data before notifying the listener. A single chat with
     * a complete ConversationExt, or a group with valid cached ChatGroupInfo, is updated and
     * reported synchronously. Otherwise the data is loaded and the listener is called from the
     * load callback. Chat types other than single and group do nothing. Any exception is printed
     * and swallowed, and if it is thrown before the listener call, the listener is not called.
     */
    public static void checkConversationExt(final IBaseConversationInfo info, final CheckConversationExtListener listener) {
        if (info == null) {
            return;
        }
        try {
            if (info.getChatType() == ChatType.SINGLE) {
                ConversationExt data = ConversationExt.fromConversation(info.original());
                if (null != data) {
                    if (data.isInfoComplete()) {
                        updateInfo(info);
                        if (listener != null) {
                            listener.checkComplete(info);
                        }
                    } else {
                        getSingleChatInfo(info, listener);
                    }
                } else {
                    getSingleChatInfo(info, listener);
                }
            } else if (info.getChatType() == ChatType.GROUP) {
                ChatGroupInfo data = ChatGroupInfoManager.getInfoByConversation(info.original());
                if (null != data && data.isValid()) {
                    updateInfo(info);
                    if (listener != null) {
                        listener.checkComplete(info);
                    }
                } else {
                    getGroupChatInfo(info, listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载群聊扩展信息
     */
    private static void getGroupChatInfo(final IBaseConversationInfo info, final CheckConversationExtListener listener) {
        // updateInfo runs before the listener is called, so the listener sees the refreshed
        // fields.
        ConversationInfoHelper.loadInfo(info, new ConversationInfoHelper.LoadListener() {
            @Override
            public void loadComplete() {
                updateInfo(info);
                if (listener != null) {
                    listener.checkComplete(info);
                }
            }
        });
    }


    /**
     * 加载单聊扩展信息
     */
    private static void getSingleChatInfo(final IBaseConversationInfo info, final CheckConversationExtListener listener) {
        ConversationInfoHelper.loadInfo(info, new ConversationInfoHelper.LoadListener() {
            @Override
            public void loadComplete() {
                updateInfo(info);
                if (listener != null) {
                    listener.checkComplete(info);
                }
            }
        });
    }

    /**
     * 更新ConversationInfo字段（扩展字段中取出）
     */
    public static void updateInfo(IBaseConversationInfo info) {
        // Dispatches on chat type. Any other type leaves the item untouched.
        if (info.getChatType() == ChatType.SINGLE) {
            updateSingleInfo(info);
        } else if (info.getChatType() == ChatType.GROUP) {
            updateGroupInfo(info);
        }
    }

    public static IBaseConversationInfo format(EMConversation conversation) {
        // Each call wraps the conversation in a new LetterItem and fills its display fields before
        // returning it.
        IBaseConversationInfo info = new LetterItem(conversation);
        updateInfo(info);
        return info;
    }

    /**
     * Prepends "name:" only to messages received in a group, and uses "未知" as the name when it is
     * empty. When the payload extension exists and its extType is 200, no name is added, while a
     * message without the extension always gets one. For example, the digest "[图片]" from sender X
     * becomes "X:[图片]".
     */
    private static String addGroupUserName(String digest, EMMessage msg, CharSequence userName) {
        if (TextUtils.isEmpty(userName)) {
            userName = "未知";
        }
        if (msg.getChatType() == ChatType.GROUP && msg.getDirection() == EMMessage.Direct.RECEIVE) {
            JSONObject payloadExt = msg.getPayLoadExt();
            if(payloadExt != null){
                int extType = payloadExt.optInt("extType", 0);
                // extType 非 200 时添加用户名称
                if(extType != 200) {
                    digest = userName + ":" + digest;
                }
            }else{
                digest = userName + ":" + digest;
            }
        }
        return digest;
    }

    /**
     * With valid cached group info, sets the icon from groupPhoto, clears the subtitle, and titles
     * the item with the group name plus the member count: group "Team" with 3 members gives
     * "Team(3)". The sender name is found by matching the last message's sender id against member
     * imIds. The loop has no break, so the last matching member wins. With invalid info only the
     * valid flag is cleared, and the title and icon keep their earlier values.
     */
    private static void updateGroupInfo(IBaseConversationInfo info) {
        String groupUserName = "";
        ChatGroupInfo data = ChatGroupInfoManager.getInfoByConversation(info.original());
        if (null != data && data.isValid()) {
            info.setValid(true);
            info.setUserIcon(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.groupPhoto));
            info.setSubTitle(null);
            List<IMUserInfo> list = data.memberInfos;
            if (list != null) {
                info.setMemberCount(list.size());
                EMMessage last = info.original().getLastMessage();
                if (last != null) {
                    for (IMUserInfo member : list) {
                        if (last.getMsgSenderImId() != null && last.getMsgSenderImId().equals(member.imId)) {
                            groupUserName = member.userName;
                        }
                    }
                }
                info.setTitle(data.groupName + "(" + list.size() + ")");
            } else {
                info.setTitle(data.groupName);
            }
        } else {
            info.setValid(false);
        }
        // The preview, time, warning and read point are refreshed whether or not the group info is
        // valid. An empty groupUserName makes addGroupUserName fall back to "未知".
        info.setLastMessage(formatConnect(getLastConnect(info.original(), groupUserName)));
        // 并设置会话显示时间
        info.setTimeFormat(getConversationTime(info.original()));
        info.setWarning(isShowWaring(info.original()));

        info.setShowReadPoint(isShowReadPoint(info.conversationType()));
    }

    /**
     * Fills the item from the conversation's ConversationExt. The subtitle joins the user title
     * and the company name with "·" through Utils.generateMarkGapString. When the extension is
     * missing or invalid, only the valid flag changes before the common fields are refreshed.
     */
    private static void updateSingleInfo(IBaseConversationInfo info) {
        ConversationExt data = ConversationExt.fromConversation(info.original());
        if (null != data && data.isValid()) {
            info.setValid(true);
            info.setUserIcon(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.getOppositeUserAvatar()));
            info.setTitle(data.getOppositeUserName());
            info.setSubTitle(Utils.generateMarkGapString("·", data.getUserTitle(), data.getOppositeUserCompName()));
            info.setTag(data.getTag());
            info.setGender(data.getOppositeUserGender());
            info.setUserType(data.getUserImType());
        } else {
            info.setValid(false);
        }
        // title() is read after setTitle above, so when the data is valid the revoke notice uses
        // the freshly set name.
        info.setLastMessage(formatConnect(getLastConnect(info.original(), info.title())));
        // 并设置会话显示时间
        info.setTimeFormat(getConversationTime(info.original()));
        info.setWarning(isShowWaring(info.original()));

        info.setShowReadPoint(isShowReadPoint(info.conversationType()));
    }

    /**
     * Restyles an existing preview string. Text starting with PREFIX_DRAFT gets characters 0 to 4
     * colored with color_ff6400, and text starting with PREFIX_SEND gets them colored grey. Text
     * starting with PREFIX_READ, or anything else, is returned uncolored, and null becomes an
     * empty builder.
     */
    public static SpannableStringBuilder getContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            int start = 0;
            if (content.startsWith(PREFIX_DRAFT) || content.startsWith(PREFIX_SEND)) {
                start = 4;
            }
            if (start > 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                ForegroundColorSpan tempSpan = null;
                if (content.startsWith(PREFIX_DRAFT)) {
                    tempSpan = new ForegroundColorSpan(
                            RecruitApplication.getContext().getResources().getColor(R.color.color_ff6400));
                } else {
                    tempSpan = new ForegroundColorSpan(
                            RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_A6B1BF));
                }
                style.setSpan(tempSpan, 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return style;
            }
        }
        return new SpannableStringBuilder(content == null ? "" : content);
    }

    /**
     * Resets the preview to a plain String built from the last message. It skips the draft check,
     * the span coloring and the emoji filtering that updateInfo applies. In groups the sender name
     * is the first member whose imId matches, and a revoked message gets the revoke notice and
     * returns early. Single chats keep getDigest's result, which can still carry a status tag.
     */
    public static void removePrefix(IBaseConversationInfo info) {
        EMConversation conversation = info.original();
        if (conversation == null) {
            return;
        }
        EMMessage last = conversation.getLastMessage();
        if (last == null) {
            return;
        }
        String digest = getDigest(last);
        if (info.getChatType() == ChatType.GROUP) {
            String name = "";
            ChatGroupInfo data = ChatGroupInfoManager.getInfoByConversation(conversation);
            if (null != data && data.isValid()) {
                List<IMUserInfo> list = data.memberInfos;
                if (list != null) {
                    for (IMUserInfo member : list) {
                        if (last.getMsgSenderImId() != null && last.getMsgSenderImId().equals(member.imId)) {
                            name = member.userName;
                            break;
                        }
                    }
                }
            }
            if (last.isRevoke()) {
                if (last.getDirection() == EMMessage.Direct.SEND) {
                    info.setLastMessage(String.format(
                            RecruitApplication.getContext().getString(R.string.recruit_fmt_message_revoked),
                            "你"));
                } else {
                    info.setLastMessage(String.format(
                            RecruitApplication.getContext().getString(R.string.recruit_fmt_message_revoked),
                            "\"" + name + "\""));
                }
                return;
            } else {
                digest = addGroupUserName(digest, last, name);
            }
        }
        info.setLastMessage(digest);
    }

    /**
     * Called once the item's fields are filled, either synchronously or from the load callback.
     */
    public interface CheckConversationExtListener {
        void checkComplete(IBaseConversationInfo info);
    }

    /**
     * Each prefix is 5 characters long, a 4-character bracket tag plus a space. This is why the
     * span code colors indexes 0 to 4 only.
     */
    private static final String PREFIX_READ = "[已读] ";
    private static final String PREFIX_SEND = "[未读] ";
    private static final String PREFIX_DRAFT = "[草稿] ";
    /**
     * Pixel height for emoji spans, set once in the static block below.
     */
    private static final int mFontHeight;
    /**
     * Placeholder preview for TXT messages that have no body or empty text and an extType other
     * than 0 or 200.
     */
    private static final String DEFAULT_MSG = "[卡片消息] ";

    static {
        Paint paint = new Paint();
        paint.setTextSize(SizeUtils.dp2px(13.0F));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height is 1.2 times the line height of 13dp text, rounded up. For example, a
        // top-to-bottom distance of 40 px gives 48.
        mFontHeight = (int) Math.ceil(1.2 * (fm.bottom - fm.top));
    }
}
