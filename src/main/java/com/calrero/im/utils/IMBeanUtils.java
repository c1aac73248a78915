/*
 * Reads an interview invitation's status code: 0 means waiting to be accepted and 1 means
 * accepted. A null bean counts as neither.
 */
package com.calrero.im.utils;

import com.calrero.im.bean.InterviewDetailBean;

/**
 * desc: IM 对象工具类
 */
public class IMBeanUtils {
    /**
     * 待接受面试邀约
     */
    public static boolean isWaitingAccept(InterviewDetailBean bean){
        return bean!=null && bean.getInterviewStatus()==0;
    }
    /**
     * 面试邀约已接受
     */
    public static boolean isAccepted(InterviewDetailBean bean){
        return bean!=null && bean.getInterviewStatus()==1;
    }
}
