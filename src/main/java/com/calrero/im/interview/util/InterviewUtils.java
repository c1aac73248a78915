/*
 * Static checks on an interview bean's waiting state and session type; the bean overloads treat a
 * null bean as false and otherwise delegate to the string overloads.
 */
package com.calrero.im.interview.util;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.utils.BaseUtils;

public class InterviewUtils {

    public static boolean isWaiting(OnlineInterviewInfoBean bean) {
        if (bean != null) {
            return bean.isWaiting();
        }
        return false;
    }

    public static boolean isVideoInterview(OnlineInterviewInfoBean bean) {
        if (bean != null) {
            return isVideoInterview(bean.getSessionType());
        }
        return false;
    }

    /**
     * True only when BaseUtils.equals matches the session type against "0"; the audio check below
     * does the same against "1".
     */
    public static boolean isVideoInterview(String sessionType) {
        return BaseUtils.equals(sessionType, "0");
    }

    public static boolean isAudioInterview(OnlineInterviewInfoBean bean) {
        if (bean != null) {
            return isAudioInterview(bean.getSessionType());
        }
        return false;
    }

    public static boolean isAudioInterview(String sessionType) {
        return BaseUtils.equals(sessionType, "1");
    }
}
