/*
 * Serializable result of publishing or editing a position: job ids and names, status, link,
 * message, title code and name, and flags for the share button and refresh dialog; it has no
 * behaviour.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class PublishPositionSucceedBean implements Serializable {
    public String jobKind;
    public long jobId;
    public String jobName;
    public String appJobStatus;
    public String linkUrl;
    public String resultMsg;
    public boolean isEdit;
    public boolean showJobShareBtn;
    public boolean showFireRefreshDialog;
    public String jobTitleCode;
    public String jobTitleName;
}
