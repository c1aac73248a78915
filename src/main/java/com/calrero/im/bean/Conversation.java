/*
 * Holds one row of the conversation list: identity, unread count, times, the other party's
 * profile, and display labels for the last message or draft. updateConversation fills a new or
 * existing instance from an IM-library conversation, reading its extension data and last message,
 * and refuses to overwrite an instance that belongs to a different recipient. Instances sort
 * pinned first by pin time, then by latest time, newest first. Equality and hashing rely only on
 * the recipient id. Extra fields carry search highlighting, pinyin data and cached list labels.
 */
package com.calrero.im.bean;

import android.text.TextUtils;

import com.calrero.base.bean.PinyinBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.TimeUtils;
import com.calrero.im.manager.ConversationDraftManager;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;

import java.io.Serializable;
import java.util.Objects;

/**
 * 会话数据类
 * 
 */
public class Conversation implements Serializable, Comparable<Conversation> {

    // 会话对象标签
    private String tag;
    // 会话对象id
    private String imId;
    // 会话对象im聊天类型
    private String userImType;
    // 会话对象实际id
    private String userId;
    // 接收方id
    private String toImId;
    // 未读消息数
    private int unreadCount;
    // 会话时间
    private String time;
    // 会话时间(用于排序)
    private long latestTime;
    // 置顶时间
    private long topTime;
    // 个体会话属性
    // 头像地址
    private String headIco;
    // 姓名
    private String name;
    private String gender;
    private int localImg;
    // 是否显示消息发送失败状态
    private boolean showError;

    // 特殊会话类型: 0正常会话,非0为特殊类型
    private int specialType;

    // 是否显示会话未读数
    private boolean isShowCount = true;

    // 是否消息免打扰
    private boolean isMute;

    // 临时加入,目前用于正在沟通搜索标识
    private int searchType;

    //属于什么分类
    private String sortLetters;
    //是否显示视屏入口
    private boolean showVideoIcon;


    //个人语聊框--个人气泡框的fulluri地址
    private String photoFrame;
    //是否双聊
    private boolean doubleChat;


    public String getImId() {
        return imId;
    }

    /**
     * Setters that return this allow chained calls; some setters below return void instead.
     */
    public Conversation setImId(String imId) {
        this.imId = imId;
        return this;
    }

    public String getToImId() {
        return toImId;
    }

    public Conversation setToImId(String toImId) {
        this.toImId = toImId;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Conversation setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public String getTime() {
        return time;
    }

    public Conversation setTime(String time) {
        this.time = time;
        return this;
    }

    public long getLatestTime() {
        return latestTime;
    }

    /**
     * Raw timestamp compared by compareTo; time holds only its formatted text for display.
     */
    public Conversation setLatestTime(long latestTime) {
        this.latestTime = latestTime;
        return this;
    }

    public long getTopTime() {
        return topTime;
    }

    /**
     * Zero means not pinned, as isTop checks; a larger value ranks higher in compareTo.
     */
    public Conversation setTopTime(long topTime) {
        this.topTime = topTime;
        return this;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getName() {
        return name;
    }

    public Conversation setName(String name) {
        this.name = name;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public int getLocalImg() {
        return localImg;
    }

    public Conversation setLocalImg(int localImg) {
        this.localImg = localImg;
        return this;
    }

    public int getSpecialType() {
        return specialType;
    }

    public Conversation setSpecialType(int specialType) {
        this.specialType = specialType;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImType() {
        return userImType;
    }

    public void setUserImType(String userImType) {
        this.userImType = userImType;
    }

    /**
     * Any positive type counts as special; zero and negative values do not.
     */
    public boolean isSpecialType() {
        return specialType > 0;
    }

    public boolean isTop() {
        return topTime > 0;
    }

    public boolean isShowCount() {
        return isShowCount;
    }

    public Conversation setShowCount(boolean showCount) {
        isShowCount = showCount;
        return this;
    }

    public boolean isMute() {
        return isMute;
    }

    public Conversation setMute(boolean mute) {
        isMute = mute;
        return this;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }


    public boolean isShowVideoIcon() {
        return showVideoIcon;
    }

    public void setShowVideoIcon(boolean showVideoIcon) {
        this.showVideoIcon = showVideoIcon;
    }


    public String getPhotoFrame() {
        return photoFrame;
    }

    public void setPhotoFrame(String photoFrame) {
        this.photoFrame = photoFrame;
    }


    public boolean isDoubleChat() {
        return doubleChat;
    }

    public void setDoubleChat(boolean doubleChat) {
        this.doubleChat = doubleChat;
    }

    /**
     * 将EMConversation转换为Conversation
     *
     * @return Conversation
     */
    public static Conversation formatData(EMConversation emConversation) {
        // Builds a fresh instance: a null target always passes canUpdate, and a null source yields
        // an empty Conversation rather than null.
        return updateConversation(null, emConversation);
    }

    /*
     ***************************搜索时高亮专用**************************************
     */
    //高亮数据
    private IMSearchHighLightBean highLightBean;

    public IMSearchHighLightBean getHighLightBean() {
        return highLightBean;
    }

    public void setHighLightBean(IMSearchHighLightBean highLightBean) {
        this.highLightBean = highLightBean;
    }

    /**
     * Pinyin forms of name and tag, used with the highlight bean for search; nothing in this class
     * fills them.
     */
    private PinyinBean namePY;
    private PinyinBean tagPY;

    public PinyinBean getNamePY() {
        return namePY;
    }

    public void setNamePY(PinyinBean namePY) {
        this.namePY = namePY;
    }

    public PinyinBean getTagPY() {
        return tagPY;
    }

    public void setTagPY(PinyinBean tagPY) {
        this.tagPY = tagPY;
    }

    /*
     *  ********************《缓存数据》*******************
     */
    private String interactiveLabel; // 消息列表--互动状态标签
    private boolean isSpecialFavor; //是否开启特别关注
    private String msgStatusLabel; // 消息列表--消息状态标签(草稿，已读，已发送)
    /**
     * Typed as CharSequence so it can hold either the styled digest of the last message or the
     * plain draft text.
     */
    private CharSequence msgContent;

    public String getInteractiveLabel() {
        return interactiveLabel;
    }

    public void setInteractiveLabel(String interactiveLabel) {
        this.interactiveLabel = interactiveLabel;
    }

    public boolean getSpecialFavor() {
        return isSpecialFavor;
    }

    public void setSpecialFavor(boolean specialFavor) {
        isSpecialFavor = specialFavor;
    }

    public String getMsgStatusLabel() {
        return msgStatusLabel;
    }

    public void setMsgStatusLabel(String msgStatusLabel) {
        this.msgStatusLabel = msgStatusLabel;
    }
    public CharSequence getMsgContent() {
        return msgContent;
    }

    public Conversation setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
        return this;
    }

    /**
     * 更新会话
     * @param conversation  需要更新的会话
     * @param emConversation    源会话
     */
    public static Conversation updateConversation(Conversation conversation, EMConversation emConversation) {
        // A target that fails canUpdate is returned untouched, not null. Example: an existing row
        // with toImId "a" and a source with toImId "b" comes back unchanged.
        if (canUpdate(conversation, emConversation)) {
            if (conversation == null) {
                conversation = new Conversation();
            }
            // Reached only with a null target, since canUpdate rejects a non-null target paired
            // with a null source.
            if (null == emConversation) {
                return conversation;
            }
            // The raw time is kept for sorting, and the same value is formatted for display.
            conversation.latestTime = emConversation.getTime();
            conversation.topTime = emConversation.getTopTime();
            conversation.time = TimeUtils.formatConversationListTime(emConversation.getTime());

            conversation.imId = emConversation.getImId();
            conversation.toImId = emConversation.getToImId();
            conversation.unreadCount = emConversation.getUnreadCount();

            // Profile fields below come from the extension data; when it is absent, they keep
            // their current values.
            ConversationExt ext = ConversationExt.fromConversation(emConversation);

            IMLog.i("置顶时间：" + emConversation.getTopTime() + "    未读数：" + conversation.unreadCount + "    ext信息：" + (ext == null ? "ConversationExt == null" : ext.toString()));

            //个体会话维护
            if (ext != null) {
                //头像(取120的)
                if (!TextUtils.isEmpty(ext.getOppositeUserAvatar())) {
                    // An empty avatar leaves any earlier headIco in place, while name, tag,
                    // gender, user id, IM type and photo frame are overwritten even when the
                    // extension returns null.
                    conversation.headIco = BaseUrlConstants.IMG_DOMAIN_120 + ext.getOppositeUserAvatar();
                }
                //名字
                conversation.name = ext.getOppositeUserName();
                // tag
                conversation.tag = ext.getOppositeUserTag();
                // 性别
                conversation.gender = ext.getOppositeUserGender();
                // id
                conversation.userId = ext.getOppositeUserId();
                // im类型
                conversation.userImType = ext.getOppositeUserImType();
                //气泡框
                conversation.photoFrame = ext.getPhotoFrame();
            }

            // Without a last message, all list labels and the error flag are cleared;
            // interactiveLabel is reset only in that branch.
            EMMessage lastMessage = emConversation.getLastMessage();
            if (lastMessage != null) {
                // 是否显示消息发送失败状态
                conversation.showError = EMMessage.Status.FAILED == lastMessage.getMsgStatus();
                // 消息摘要/草稿
                conversation.msgStatusLabel = "";
                    // The digest is built first, using an empty name when no extension data
                    // exists, so msgContent has a value even when no draft or read state applies.
                    String lastMessageDigest = IMUtils.getMessageDigest(lastMessage, ext == null ? "" : ext.getOppositeUserName()); // 获取最后一条消息摘要
                    conversation.msgContent = IMUtils.getSpannableStringByConversion(lastMessageDigest, "");
                    // A draft wins over read status: it sets the label to draft and replaces the
                    // digest text.
                    String msgDraft = ConversationDraftManager.getDraft(emConversation); //是否存在草稿
                    if (!TextUtils.isEmpty(msgDraft)) {//草稿
                        conversation.msgStatusLabel = "draft";
                        conversation.msgContent = msgDraft;
                    } else if (IMUtils.showReadStatus(lastMessage) && !lastMessage.isRevoke()) {//是否已读
                        // Read labels apply only to successfully sent messages that pass
                        // showReadStatus and are not revoked; other cases keep the empty label set
                        // above.
                        if (lastMessage.getMsgStatus() == EMMessage.Status.SUCCESS) {
                            // READED gives "read"; SENDTO, ACKED and UNREAD give "send"; any other
                            // result status leaves the label empty.
                            if (lastMessage.getMsgResultStatus() == EMMessage.ResultStatus.READED) {
                                conversation.msgStatusLabel = "read";
                            } else if (lastMessage.getMsgResultStatus() == EMMessage.ResultStatus.SENDTO ||
                                    lastMessage.getMsgResultStatus() == EMMessage.ResultStatus.ACKED ||
                                    lastMessage.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD) {
                                conversation.msgStatusLabel = "send";
                            }
                        }
                    }
            } else {
                conversation.interactiveLabel = "";
                conversation.msgStatusLabel = "";
                conversation.msgContent = "";
                conversation.showError = false;
            }
        }
        return conversation;
    }

    /**
     * Allows an update when the target is null, or when both exist and the target has a non-empty
     * toImId equal to the source's. Example: a target with toImId "" always fails, so this path
     * never refreshes an unaddressed row.
     */
    private static boolean canUpdate(Conversation conversation, EMConversation emConversation) {
        if (conversation == null) {
            return true;
        }
        if (emConversation == null) {
            return false;
        }
        if (TextUtils.isEmpty(conversation.getToImId()) || !conversation.getToImId().equals(emConversation.getToImId())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Orders pinned rows before unpinned ones by descending topTime, then by descending
     * latestTime. Example: pin times 0 and 5 put the 5 row first; with equal pin times, latest
     * times 200 and 100 put the 200 row first.
     */
    @Override
    public int compareTo(Conversation conversation) {
        //优先比较置顶消息
        if (topTime == conversation.topTime) {
            return Long.compare(conversation.latestTime, latestTime);//降序
        } else {//时间比较
            return Long.compare(conversation.topTime, topTime);//降序
        }
    }

    @Override
    public String toString() {
        // Lists only some of the fields; user id, gender, IM type and flags such as mute are left
        // out.
        return "Conversation{" +
                "imId='" + imId + '\'' +
                ", toImId='" + toImId + '\'' +
                ", unreadCount=" + unreadCount +
                ", time='" + time + '\'' +
                ", latestTime=" + latestTime +
                ", topTime=" + topTime +
                ", headIco='" + headIco + '\'' +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", interactiveLabel=" + interactiveLabel +
                ", msgStatusLabel=" + msgStatusLabel +
                ", msgContent=" + msgContent +
                ", showError=" + showError +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conversation that = (Conversation) o;
        // Only toImId decides equality, matching hashCode, so two rows for the same recipient are
        // equal even if every other field differs.
        return String.valueOf(toImId).equals(that.toImId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(toImId);
    }
}
