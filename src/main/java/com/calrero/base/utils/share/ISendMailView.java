/*
 * Contract between SendMailPresenter and the mail screen: the getters read the typed fields at
 * send time, and the setters fill in the defaults.
 */
package com.calrero.base.utils.share;

public interface ISendMailView {
    String getMailReceiveName(); //获取接收者名字

    String getMailSendCopy(); //获取抄送人

    String getMailTheme(); //获取邮件主题

    String getMailContent(); //获取邮件内容

    void setResumeInfo(String resumeName);

    void setContent(String content);

    void setDefaultThreme(String threme);

}
