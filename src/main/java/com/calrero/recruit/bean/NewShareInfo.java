/*
 * Pairs the other user's id with a resume id; both fields are public and can change after
 * construction.
 */
package com.calrero.recruit.bean;

public class NewShareInfo {
    public String oppositeUserId;
    public String resumeId;

    public NewShareInfo(String oppositeUserId, String resumeId) {
        this.oppositeUserId = oppositeUserId;
        this.resumeId = resumeId;
    }
}
