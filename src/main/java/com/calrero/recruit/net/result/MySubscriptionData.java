/*
 * List item for the subscription screen: a type code with either a resume card or a history text,
 * set by whichever constructor is used. getItemType folds both card types into RESUME_CARD so they
 * share one layout, while getRealType keeps the original code to tell them apart.
 */
package com.calrero.recruit.net.result;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public class MySubscriptionData implements MultiItemEntity {

    public static final int RESUME_CARD = 0;
    public static final int HISTORICAL_RESUME_CARD = 1;
    public static final int TYPE_DIVIDING_LINE = 2;

    private int type;
    private UserCardForm mResumeData;
    private String mHistoryText;

    /**
     * Used for rows with no payload; mResumeData and mHistoryText both stay null.
     */
    public MySubscriptionData(int type) {
        this.type = type;
    }

    public MySubscriptionData(int type, UserCardForm resumeData) {
        this.type = type;
        mResumeData = resumeData;
    }

    /**
     * Fills only the history text; mResumeData stays null.
     */
    public MySubscriptionData(int type, String historyText) {
        this.type = type;
        mHistoryText = historyText;
    }

    @Override
    public int getItemType() {
        // HISTORICAL_RESUME_CARD, which is 1, yields RESUME_CARD, which is 0; any other value,
        // such as TYPE_DIVIDING_LINE or an unknown 7, yields TYPE_DIVIDING_LINE.
        return (type == RESUME_CARD || type == HISTORICAL_RESUME_CARD)
                ? RESUME_CARD : TYPE_DIVIDING_LINE;
    }

    public int getRealType() {
        return type;
    }

    public UserCardForm getResumeData() {
        return mResumeData;
    }

    public String getHistoryText() {
        return mHistoryText;
    }
}
