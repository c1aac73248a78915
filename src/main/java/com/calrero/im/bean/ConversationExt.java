/*
 * Stores what a conversation list needs about the other participant, plus pin and last-message
 * times, as JSON in an EMConversation's local ext. fromConversation and formatData read that JSON
 * back with Gson. updateConversationExt writes an instance into the conversation and then passes
 * the conversation to the IM client's updateConversations. wrapperConversationExt fills an
 * instance from an IMUserInfoBean. No field carries a name annotation, so Gson uses the Java field
 * names as JSON keys, and renaming a field leaves previously stored ext data unread for it.
 */
package com.calrero.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.td.base.model.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * provided to {@link EMConversation}
 * <p>
 * used to record the last msg time
 */
public class ConversationExt extends BaseBean {

    /**
     * boolean: chat top
     */
    private boolean isTopConversation;

    public void setTopConversation(boolean topConversation) {
        isTopConversation = topConversation;
    }

    /**
     * long : last msg time
     */
    private long lastMsgTime;

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    /**
     * Declared after its accessors, but Gson serializes it like any other field, under the key
     * topTime.
     */
    private long topTime;

    /**
     * 用户userId
     */
    private String oppositeUserId;
    private String oppositeUserAvatar;
    private String oppositeUserName;
    private String oppositeUserGender;
    private String oppositeUserCompName;
    public String getOppositeUserId() {
        return oppositeUserId;
    }

    public void setOppositeUserId(String oppositeUserId) {
        this.oppositeUserId = oppositeUserId;
    }

    public String getOppositeUserAvatar() {
        return oppositeUserAvatar;
    }

    public void setOppositeUserAvatar(String oppositeUserAvatar) {
        this.oppositeUserAvatar = oppositeUserAvatar;
    }

    public String getOppositeUserName() {
        return oppositeUserName;
    }

    public void setOppositeUserName(String oppositeUserName) {
        this.oppositeUserName = oppositeUserName;
    }

    public String getOppositeUserGender() {
        return oppositeUserGender;
    }

    public void setOppositeUserGender(String oppositeUserGender) {
        this.oppositeUserGender = oppositeUserGender;
    }

    public String getOppositeUserCompName() {
        return oppositeUserCompName;
    }

    public void setOppositeUserCompName(String oppositeUserCompName) {
        this.oppositeUserCompName = oppositeUserCompName;
    }

    /**
     * 对方用户的身份
     */
    private String oppositeUserKind;
    /**
     * Only a setter exists. Within this class the value is read only by Gson when the ext is
     * written and by toString.
     */
    public void setOppositeUserKind(String oppositeUserKind) {
        this.oppositeUserKind = oppositeUserKind;
    }

    /**
     * Boxed so that a key missing from the stored JSON stays null instead of becoming 0.
     */
    private Integer oppositeUserIdentityKind;
    public void setOppositeUserIdentityKind(Integer oppositeUserIdentityKind) {
        this.oppositeUserIdentityKind = oppositeUserIdentityKind;
    }

    private int relation;
    public void setRelation(int relation) {
        this.relation = relation;
    }

    private String oppositeUserImType;
    private String oppositeUserTitle;
    public String getOppositeUserImType() {
        return oppositeUserImType;
    }

    public void setOppositeUserImType(String oppositeUserImType) {
        this.oppositeUserImType = oppositeUserImType;
    }

    public String getOppositeUserTitle() {
        return oppositeUserTitle;
    }

    public void setOppositeUserTitle(String oppositeUserTitle) {
        this.oppositeUserTitle = oppositeUserTitle;
    }

    /**
     * Both company ids have setters only. A primitive long reads back as 0 when the JSON lacks the
     * key.
     */
    private long oppositeCompId;
    private long oppositeBlueCompId;

    public void setOppositeCompId(long oppositeCompId) {
        this.oppositeCompId = oppositeCompId;
    }

    public void setOppositeBlueCompId(long oppositeBlueCompId) {
        this.oppositeBlueCompId = oppositeBlueCompId;
    }

    private String oppositeUserTag;
    private String oppositeTagColorCode;
    public String getOppositeUserTag() {
        return oppositeUserTag;
    }

    public void setOppositeUserTag(String oppositeUserTag) {
        this.oppositeUserTag = oppositeUserTag;
    }

    public void setOppositeTagColorCode(String oppositeTagColorCode) {
        this.oppositeTagColorCode = oppositeTagColorCode;
    }

    /**
     * Kept under this exact spelling, which is also the JSON key Gson writes and reads.
     */
    private String bindUsereId;
    public void setBindUsereId(String bindUsereId) {
        this.bindUsereId = bindUsereId;
    }

    /**
     * 标识对方信息是否从服务器拉取
     */
    private boolean isLoadedFromServer;
    /**
     * wrapperConversationExt never touches this flag. A fresh ext from it starts false, and a
     * reused ext keeps whatever value it already had.
     */
    public boolean isLoadedFromServer() {
        return isLoadedFromServer;
    }

    public void setLoadedFromServer(boolean loadedFromServer) {
        isLoadedFromServer = loadedFromServer;
    }

    /**
     * Boxed so that null can mean no status was supplied. isForbidden treats only the value 0 as
     * forbidden.
     */
    private Integer accountStatus;
    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * photoFrame, accountWarn and accountStatus are serialized into the ext but are left out of
     * toString.
     */
    private String photoFrame;
    public String getPhotoFrame() {
        return photoFrame;
    }

    public void setPhotoFrame(String photoFrame) {
        this.photoFrame = photoFrame;
    }

    private String accountWarn;
    public String getAccountWarn() {
        return accountWarn;
    }

    public void setAccountWarn(String accountWarn) {
        this.accountWarn = accountWarn;
    }

    /**
     * Logs either a fixed marker or the raw ext text, then returns null when the conversation or
     * its ext is missing. Otherwise it returns what fromJson makes of the ext text, which is also
     * null for empty or malformed JSON. Callers therefore cannot tell missing data from corrupt
     * data by the result alone.
     */
    public static ConversationExt fromConversation(EMConversation conversation) {
        String jsonStr;
        if (conversation == null) {
            jsonStr = "getLocalExt == null";
        } else {
            if (conversation.getLocalExt() == null) {
                jsonStr = "conversation.getLocalExt()==null";
            } else {
                jsonStr = conversation.getLocalExt().toString();
            }
        }
        // Logging happens before the null checks, so the null cases are logged too, and a present
        // ext's full content reaches the log.
        IMLog.i(jsonStr);
        return conversation == null || conversation.getLocalExt() == null
                ? null : fromJson(conversation.getLocalExt().toString());
    }

    /**
     * Null or empty text returns null without calling Gson. Any exception thrown during parsing is
     * swallowed and also yields null, unlike formatData, which lets it propagate.
     */
    private static ConversationExt fromJson(String ext) {
        if (!TextUtils.isEmpty(ext)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(ext, ConversationExt.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * update ext for the conversation
     */
    public static void updateConversationExt(ConversationExt ext, EMConversation conversation) {
        // Both arguments must be non-null. Otherwise nothing is written and the client is not
        // called.
        if (ext != null && conversation != null) {
            try {
                Gson gson = new Gson();
                conversation.setLocalExt(gson.toJson(ext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when setLocalExt threw JSONException, so the client is still asked to
            // update the conversation with whatever ext it already held.
            List<EMConversation> cons = new ArrayList<>();
            cons.add(conversation);
            // updateConversations takes a list, so the single conversation is wrapped in a
            // one-element list.
            IM.getClient().updateConversations(cons);
        }
    }


    /**
     * Always returns a new instance, even when imUserInfoBean is null; in that case the instance
     * is empty.
     */
    public static ConversationExt wrapperConversationExt(IMUserInfoBean imUserInfoBean) {
        return wrapperConversationExt(new ConversationExt(), imUserInfoBean);
    }

    /**
     * Replaces every opposite-user field with the bean's value rather than merging, so a null in
     * the bean overwrites an earlier non-null value. isTopConversation, lastMsgTime, topTime and
     * isLoadedFromServer are never changed here. A null ext is replaced with a new one, and a null
     * bean returns the ext untouched.
     */
    public static ConversationExt wrapperConversationExt(ConversationExt ext, IMUserInfoBean imUserInfoBean) {
        if (ext == null) {
            ext = new ConversationExt();
        }
        if (imUserInfoBean == null) {
            return ext;
        }
        String fromUid = imUserInfoBean.userId;
        ext.setOppositeUserId(fromUid);
        String oppUserIcon = imUserInfoBean.userIcon;
        ext.setOppositeUserAvatar(oppUserIcon);
        String oppUserName = imUserInfoBean.userName;
        ext.setOppositeUserName(oppUserName);
        String oppUserSex = imUserInfoBean.gender;
        ext.setOppositeUserGender(oppUserSex);
        String oppUserCompName = imUserInfoBean.ecompName;
        ext.setOppositeUserCompName(oppUserCompName);
        String oppUserKind = imUserInfoBean.userKind;
        ext.setOppositeUserKind(oppUserKind);
        ext.setOppositeUserIdentityKind(imUserInfoBean.identityKind);
        ext.setRelation(imUserInfoBean.relation);
        String oppositeUserImType = imUserInfoBean.userImType;
        ext.setOppositeUserImType(oppositeUserImType);

        String oppositeUserTitle = imUserInfoBean.userTitle;
        ext.setOppositeUserTitle(oppositeUserTitle);

        long oppositeCompId = imUserInfoBean.ecompId;
        ext.setOppositeCompId(oppositeCompId);
        long oppositeBlueCompId = imUserInfoBean.bvEcompId;
        ext.setOppositeBlueCompId(oppositeBlueCompId);

        String oppositeTag = imUserInfoBean.userTag;
        ext.setOppositeUserTag(oppositeTag);
        String tagColorCode = imUserInfoBean.tagColorCode;
        ext.setOppositeTagColorCode(tagColorCode);

        String bindUsereId = imUserInfoBean.bindUsereId;
        ext.setBindUsereId(bindUsereId);

        ext.setAccountStatus(imUserInfoBean.accountStatus);

        ext.setPhotoFrame(imUserInfoBean.photoFrame);
        ext.setAccountWarn(imUserInfoBean.accountWarn);
        return ext;
    }

    /**
     * Applies the same null and empty checks as fromConversation, but without logging and without
     * a try. Malformed JSON therefore makes Gson throw JsonSyntaxException out to the caller
     * instead of returning null.
     */
    public static ConversationExt formatData(EMConversation conversation) {
        if (null == conversation) {
            return null;
        }
        if (null == conversation.getLocalExt()) {
            return null;
        }
        String ext = conversation.getLocalExt().toString();
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(ext, ConversationExt.class);
    }

    /**
     * 判断扩展数据信息是否有效
     * @return 是否有效
     */
    public boolean isInfoValid(){
        // Only the name counts. For example, an ext holding an id but an empty or null name is
        // invalid.
        return !TextUtils.isEmpty(oppositeUserName);
    }

    public boolean isForbidden() {
        // The null check guards the unboxing. Null yields false, 0 yields true, and any other
        // value such as 1 yields false.
        return accountStatus != null && accountStatus == 0;
    }

    @Override
    public String toString() {
        // Omits accountStatus, photoFrame and accountWarn, so the log text does not show whether
        // an account is forbidden.
        return "ConversationExt{" +
                "isTopConversation=" + isTopConversation +
                ", lastMsgTime=" + lastMsgTime +
                ", topTime=" + topTime +
                ", oppositeUserId='" + oppositeUserId + '\'' +
                ", oppositeUserAvatar='" + oppositeUserAvatar + '\'' +
                ", oppositeUserName='" + oppositeUserName + '\'' +
                ", oppositeUserGender='" + oppositeUserGender + '\'' +
                ", oppositeUserCompName='" + oppositeUserCompName + '\'' +
                ", oppositeUserKind='" + oppositeUserKind + '\'' +
                ", oppositeUserIdentityKind=" + oppositeUserIdentityKind +
                ", relation=" + relation +
                ", oppositeUserImType='" + oppositeUserImType + '\'' +
                ", oppositeUserTitle='" + oppositeUserTitle + '\'' +
                ", oppositeCompId=" + oppositeCompId +
                ", oppositeBlueCompId=" + oppositeBlueCompId +
                ", oppositeUserTag='" + oppositeUserTag + '\'' +
                ", oppositeTagColorCode='" + oppositeTagColorCode + '\'' +
                ", bindUsereId='" + bindUsereId + '\'' +
                ", isLoadedFromServer=" + isLoadedFromServer +
                '}';
    }
}
