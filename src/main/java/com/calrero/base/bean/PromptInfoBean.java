/*
 * Summarises a conversation's unread state, last message and mute flag. The last-message time can
 * arrive in either lastMsgTime or lastMsgDate, and the getter merges the two.
 */
package com.calrero.base.bean;

public class PromptInfoBean {
    public boolean redFlag;
    public int unReadCnt;
    public int typeCount;
    public String lastMsg;
    private long lastMsgTime;
    private long lastMsgDate;
    public boolean mute;

    /**
     * Returns the larger of the two, so whichever one was filled wins. Example: lastMsgDate 0 and
     * lastMsgTime 1700 gives 1700.
     */
    public long getLastMsgTime() {
        return Math.max(this.lastMsgDate, this.lastMsgTime);
    }

    /**
     * True only when both values are zero or negative, which is exactly when getLastMsgTime
     * returns 0 or less.
     */
    public boolean isLastMsgTimeUnValid(){
        return this.lastMsgDate <= 0 &&
                this.lastMsgTime <= 0;
    }

    public boolean isRedFlag() {
        return redFlag;
    }

    public void setRedFlag(boolean redFlag) {
        this.redFlag = redFlag;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Prints the raw fields, so both time values appear separately rather than merged.
     */
    @Override
    public String toString() {
        return "PromptInfoBean{" +
                "redFlag=" + redFlag +
                ", unReadCnt=" + unReadCnt +
                ", typeCount=" + typeCount +
                ", lastMsg='" + lastMsg + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", lastMsgDate=" + lastMsgDate +
                ", mute=" + mute +
                '}';
    }
}
