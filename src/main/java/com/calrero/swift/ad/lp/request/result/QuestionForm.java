package com.calrero.swift.ad.lp.request.result;

import java.util.List;

public class QuestionForm {
    public int qIndex; //problem number of the questionnaire
    public String qType;//problem type of the questionnaire
    public String qTitle;//title of the questionnaire
    public List<QuestionItemForm> items;
    public boolean requir;
}
