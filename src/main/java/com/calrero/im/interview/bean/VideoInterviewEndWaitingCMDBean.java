package com.calrero.im.interview.bean;

import com.calrero.base.bean.VideoInterviewCheckBean;

/**
 * @ClassName: VideoInterviewEndWaitingCMDBean
 * @Description: 用户自己终止接等待面试
 */
public class VideoInterviewEndWaitingCMDBean extends VideoInterviewCheckBean {
}
