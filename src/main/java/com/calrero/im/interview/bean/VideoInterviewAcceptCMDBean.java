package com.calrero.im.interview.bean;

import com.calrero.base.bean.VideoInterviewCheckBean;

/**
 * @ClassName: VideoInterviewAcceptCMDBean
 * @Description: 接受面试
 */
public class VideoInterviewAcceptCMDBean extends VideoInterviewCheckBean {
}
