/*
 * Holds the profile of the other party in a single chat and stores it inside an EMConversation's
 * conversation info as JSON. fromConversation reads that JSON back through GsonUtils, and
 * updateConversationExt writes the whole object with a shared Gson. Gson by default skips static
 * and transient fields, so every instance field travels both ways, onceLoaded included. Fields are
 * filled either by the bind-form constructor or by one of the two patch overloads, which overwrite
 * the same six fields from different sources. isInfoComplete needs both id and name, while isValid
 * only needs a name.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationExt {
    private String oppositeUserId; //自己保存
    private String oppositeUserAvatar; //自己保存
    private String oppositeUserName; //自己保存
    private String oppositeUserGender; //自己保存，0：女 1：男
    private String oppositeUserCompName; //自己保存
    private String oppositeUserKind; //自己保存
    private String mUserTitle;
    private String mUserImType;
    private String tag;

    /**
     * Public and not transient, so updateConversationExt persists it together with the profile
     * fields.
     */
    public boolean onceLoaded; //是否加载过详细信息

    /**
     * Created on first use in updateConversationExt and reused for later writes; reading goes
     * through GsonUtils instead.
     */
    private static Gson sGson;

    public ConversationExt() {
    }

    /**
     * Copies the bind form field by field; oppositeUserKind is not in the form and stays null, and
     * onceLoaded stays false.
     */
    public ConversationExt(IMBindResult.ImcharBindForm info) {
        oppositeUserId = info.userId;
        oppositeUserAvatar = info.userIcon;
        oppositeUserName = info.userName;
        oppositeUserGender = info.gender;
        oppositeUserCompName = info.ecompName;
        mUserTitle = info.userTitle;
        mUserImType = info.userImType;
        setTag(info.tag);
    }

    public String getUserImType() {
        return mUserImType;
    }

    public boolean isInfoComplete() {
        return !TextUtils.isEmpty(oppositeUserId) &&
                !TextUtils.isEmpty(oppositeUserName);
    }

    public String getUserTitle() {
        return mUserTitle;
    }

    public void setUserTitle(String mUserTitle) {
        this.mUserTitle = mUserTitle;
    }

    /**
     * Returns null for a null conversation, for any chat type other than SINGLE, or when no info
     * is stored; otherwise it parses the stored JSON, which also yields null on failure.
     */
    public static ConversationExt fromConversation(EMConversation familiar) {
        if (familiar == null || familiar.getChatType() != ChatType.SINGLE) return null;

        JSONObject info = familiar.getConversationInfo();
        if (info == null) return null;

        return fromJson(info.toString());
    }

    /**
     * Replaces the conversation's stored info with this object as JSON. A null argument writes
     * nothing, and a JSONException is printed and leaves the stored info as it was.
     */
    public static void updateConversationExt(ConversationExt ext, EMConversation conversation) {
        if (ext == null || conversation == null) return;

        try {
            if (sGson == null) {
                sGson = new Gson();
            }
            conversation.setConversationInfo(new JSONObject(sGson.toJson(ext)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text and any parse exception all give null, so callers check for a single
     * failure value.
     */
    private static ConversationExt fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return GsonUtils.jsonToBean(json, ConversationExt.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getOppositeUserId() {
        return oppositeUserId;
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

    public String getOppositeUserCompName() {
        return oppositeUserCompName;
    }

    /**
     * info must be non-null. Overwrites id, avatar, name, gender, company and title, and null
     * members of info clear the stored value. Kind, IM type, tag and onceLoaded are left
     * untouched.
     */
    public final void patch(IMUserInfo info) {
        this.oppositeUserId = info.userId;
        this.oppositeUserAvatar = info.userIcon;
        this.oppositeUserName = info.userName;
        this.oppositeUserGender = info.gender;
        this.oppositeUserCompName = info.company;
        this.mUserTitle = info.userTitle;
    }

    /**
     * Same six fields as the other patch, read from the differently named members of
     * UserSimpleInfo.
     */
    public final void patch(UserSimpleInfo info) {
        this.oppositeUserId = info.userId;
        this.oppositeUserAvatar = info.icon;
        this.oppositeUserName = info.name;
        this.oppositeUserGender = info.gender;
        this.oppositeUserCompName = info.ecompName;
        this.mUserTitle = info.userTitle;
    }

    public String getOppositeUserKind() {
        return this.oppositeUserKind;
    }

    public void setOppositeUserKind(String oppositeUserKind) {
        this.oppositeUserKind = oppositeUserKind;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Looser than isInfoComplete: a name with no user id still counts as valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(oppositeUserName);
    }
}
