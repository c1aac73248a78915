/*
 * Holds a user's notification switches and two begin/end hour strings, read from a JSON object by
 * fromJson. Each switch is an int read with optInt, and the hours are read with optString. Outside
 * fromJson the class is plain getters and setters; it keeps no other state and never checks
 * values.
 */
package com.calrero.apply.model;

import java.io.Serializable;

import org.json.JSONObject;

public class NotificationSettingsForm implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * JSON key names that fromJson reads; each key fills exactly one field. The server's field
     * names must match these strings exactly, including case, or the value reads as a default.
     */
    private static final String KEY_CONNECTION = "connectionflag";
    private static final String KEY_MESSAGE = "messageflag";
    private static final String KEY_VIEW_RESUME = "viewresumemessageflag";
    private static final String KEY_QUESTION_PUSH = "askmessageflag";
    private static final String KEY_HOURBEGIN = "hourbegin";
    private static final String KEY_HOUREND = "hourend";
    private static final String kEY_FEEDS_PUSH = "feedFlag";
    private static final String KEY_SECRETARY_PUSH = "secretaryNoticeFlag";
    private static final String KEY_SYSTEM_PUSH = "sysNoticeFlag";
    private static final String KEY_SOUND_PUSH = "soundFlag";
    private static final String KEY_YP_STATUS_PUSH = "applyProcessFlag";

    /**
     * Switch values are stored exactly as they arrive in the JSON. No range is enforced, so a
     * field can hold any int the server sends, not only 0 or 1.
     */
    private int mConnection;
    private int mMessage;
    private int mViewResume;
    private int mQuestionPush;
    /**
     * Kept as strings and not parsed into numbers, so any format the server sends is stored
     * unchanged.
     */
    private String mBegin;
    private String mEnd;
    private int mFeedsPush;
    private int mSecretaryPush;
    private int mSystemPush;
    private int mSoundPush;
    private int mYpStatusPush;

    public int getYpStatusPush() {
        return mYpStatusPush;
    }

    public void setYpStatusPush(int ypStatusPush) {
        mYpStatusPush = ypStatusPush;
    }

    public int getMessage() {
        return mMessage;
    }

    public void setMessage(int message) {
        mMessage = message;
    }

    public int getConnection() {
        return mConnection;
    }

    public void setConnection(int connection) {
        mConnection = connection;
    }

    public int getViewResume() {
        return mViewResume;
    }

    public void setViewResume(int viewResume) {
        mViewResume = viewResume;
    }

    public int getQuestionPush() {
        return mQuestionPush;
    }

    public void setQuestionPush(int questionPush) {
        mQuestionPush = questionPush;
    }

    public String getBegin() {
        return mBegin;
    }

    public void setBegin(String begin) {
        mBegin = begin;
    }

    public String getEnd() {
        return mEnd;
    }

    public void setEnd(String end) {
        mEnd = end;
    }

    public int getFeedsPush() {
        return mFeedsPush;
    }

    public void setFeedsPush(int feedsPush) {
        mFeedsPush = feedsPush;
    }

    public int getSecretaryPush() {
        return mSecretaryPush;
    }

    public void setSecretaryPush(int secretaryPush) {
        mSecretaryPush = secretaryPush;
    }

    public int getSystemPush() {
        return mSystemPush;
    }

    public void setSystemPush(int systemPush) {
        mSystemPush = systemPush;
    }

    public int getSoundPush() {
        return mSoundPush;
    }

    public void setSoundPush(int soundPush) {
        mSoundPush = soundPush;
    }

    /**
     * obj must be non-null. optInt gives 0 when a key is missing or its value is not numeric, so
     * an empty object yields every switch at 0. optString gives "" when a key is missing, so begin
     * and end are never null after this call. Each key is read exactly once, and the order of the
     * reads does not matter.
     */
    public static final NotificationSettingsForm fromJson(JSONObject obj) {
        NotificationSettingsForm form = new NotificationSettingsForm();
        form.setConnection(obj.optInt(KEY_CONNECTION));
        form.setMessage(obj.optInt(KEY_MESSAGE));
        form.setViewResume(obj.optInt(KEY_VIEW_RESUME));
        form.setQuestionPush(obj.optInt(KEY_QUESTION_PUSH));
        form.setBegin(obj.optString(KEY_HOURBEGIN));
        form.setEnd(obj.optString(KEY_HOUREND));
        form.setYpStatusPush(obj.optInt(KEY_YP_STATUS_PUSH));
        form.setFeedsPush(obj.optInt(kEY_FEEDS_PUSH));

        form.setSecretaryPush(obj.optInt(KEY_SECRETARY_PUSH));
        form.setSystemPush(obj.optInt(KEY_SYSTEM_PUSH));
        form.setSoundPush(obj.optInt(KEY_SOUND_PUSH));
        return form;
    }
}
