/*
 * Video-meeting text payload adding nothing to its parent, so always valid.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

public class VideoMeetingTextMsgBizDataBean extends TextWithImageBizDataBean {
}
