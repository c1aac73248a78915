package com.calrero.red;

import com.calrero.red.bean.RedPointBean;

import java.util.Arrays;
import java.util.List;

/**
 * Message types of the home red points, and the bean a view shows for a count.
 */
public class RedPointUtils {

    public static final String TYPE_HOME = "HOME";
    public static final String TYPE_MESSAGE = "MESSAGE";
    public static final String TYPE_CONNECTION = "CONNECTION";
    public static final String TYPE_MY = "MY";

    /**
     * The message types the home result is asked for and counted by.
     */
    public static List<String> getMessageParam() {
        return Arrays.asList(TYPE_MESSAGE, TYPE_CONNECTION, TYPE_MY, TYPE_HOME);
    }

    public static RedPointBean getHomeRedPoint(String messageType, int count) {
        RedPointBean bean = new RedPointBean();
        bean.messageType = messageType;
        bean.count = count;
        bean.totalCount = count;
        return bean;
    }
}
