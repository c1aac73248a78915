package com.ellaria.function.position.model.position.search;

/**
 * A suggested title for the keyword, with the job title it maps to.
 */
public class LPPositionTitleJobtitleForm {
    public String code;
    public String title;
    public String subTitle;
    public String jobtitleCode;
    public String jobtitleName;
    // 0 a suggestion, otherwise a feedback row
    public int feedtype;
    // "1" marks the "other" entry
    public String otherJobtitle;
    // filled on the client
    public String functionName;
    public boolean isSelelcted;
}
