/*
 * Item type codes for resume list cards: the resume group starts at 65536 and the recommend group
 * at 131072, so the two groups never overlap.
 */
package com.calrero.recruit.inter;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public interface ResumeDataWrapper extends MultiItemEntity {
    /**
     * Each card type is its group base plus an offset; for example, CARD_TYPE_WORKS is 65536 + 7 =
     * 65543.
     */
    int RESUME_INFO = 65536;
    int Card_TYPE_BASE_INFO = RESUME_INFO + 1;
    int Card_TYPE_RESUME_HIGHLIGHT = RESUME_INFO + 2;
    int Card_TYPE_RESUME_EXPERIENCE = RESUME_INFO + 3;
    int Card_TYPE_LABEL_OTHER = RESUME_INFO + 4;

    int CARD_TYPE_365 = RESUME_INFO + 6;
    int CARD_TYPE_WORKS = RESUME_INFO + 7;

    int RECOMMEND_INFO = 131072;
    int CARD_TYPE_INTERESTED = RECOMMEND_INFO + 1;
    int CARD_TYPE_INTERESTED_PEOPLE = RECOMMEND_INFO + 2;
}
