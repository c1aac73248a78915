/*
 * Inherits the empty text-with-image bean unchanged, so validation always passes.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

public class VideoMeetingTextMsgBizDataBean extends TextWithImageBizDataBean {
}
