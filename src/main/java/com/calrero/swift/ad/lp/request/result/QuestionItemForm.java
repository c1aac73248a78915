package com.calrero.swift.ad.lp.request.result;

/**
 * One answer option, held in QuestionForm.items.
 */
public class QuestionItemForm {
    /**
     * The questionnaire option index
     */
    public int itemIndex;
    public String itemTitle;
}
