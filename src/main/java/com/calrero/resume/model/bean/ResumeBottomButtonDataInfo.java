/*
 * Holds a bottom button's label; the no-argument constructor leaves text null.
 */
package com.calrero.resume.model.bean;

public class ResumeBottomButtonDataInfo {

    public String text;

    public ResumeBottomButtonDataInfo(String text){
        this.text = text;
    }

    public ResumeBottomButtonDataInfo(){

    }
}
