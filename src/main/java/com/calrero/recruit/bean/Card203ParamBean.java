/*
 * Holds public string parameters plus a long colleagueShareId; nothing is set by default.
 */
package com.calrero.recruit.bean;

public class Card203ParamBean {
    public String encodeResId;// 加密的简历id
    public String userId;
    public String bsSource;
    public String bsInfo;
    public String showForwardResume;
    public String viewScene;
    public long colleagueShareId;


}
