/*
 * Holds parameters for starting a chat. Each setter assigns one field and returns this, so calls
 * can be chained, and matching getters read the values back. Most fields are protected and reached
 * through these accessors, while leftRights and costRights are public and have accessors too.
 * Nothing is checked or given a default beyond Java's own: strings start as null and chatType
 * starts at 0.
 */
package com.calrero.recruit.bean;

public class ChatJob {

    protected String toChatMessage;
    protected String userId;
    protected String scene;
    protected String title;
    protected String hint;
    protected int chatType;
    public String leftRights;
    public String costRights;

    public String getLeftRights() {
        return leftRights;
    }

    public ChatJob setLeftRights(String leftRights) {
        this.leftRights = leftRights;
        return this;
    }

    public String getCostRights() {
        return costRights;
    }

    public ChatJob setCostRights(String costRights) {
        this.costRights = costRights;
        return this;
    }

    public ChatJob setToChatMessage(String toChatMessage) {
        this.toChatMessage = toChatMessage;
        return this;
    }

    public ChatJob setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ChatJob setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public ChatJob setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChatJob setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * chatType stays 0 if this is never called.
     */
    public ChatJob setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getScene() {
        return scene;
    }

    public String getToChatMessage() {
        return toChatMessage;
    }

    public int getChatType() {
        return chatType;
    }
}
