package com.calrero.im.interview.bean;

import com.calrero.base.bean.VideoInterviewCheckBean;

/**
 * @ClassName: VideoInterviewEndCMDBean
 * @Description: 结束面试
 */
public class VideoInterviewEndCMDBean extends VideoInterviewCheckBean {
}
