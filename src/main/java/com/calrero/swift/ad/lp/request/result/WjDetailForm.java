package com.calrero.swift.ad.lp.request.result;

import java.util.List;

/**
 * Survey payload for opType 7. At most the first two questions are kept.
 */
public class WjDetailForm {
    public String wjId; //the id of the questionnaire unique mark
    public String wjName;//title of the questionnaire
    public String type;//type of the questionnaire
    public String colour;//color of the questionnaire
    public List<QuestionForm> questions;
}
