package com.calrero.base.bean;

import java.io.Serializable;

/**
 * Serializable because EduExperience, which is serializable, holds a list of these.
 */
public class GuideFieldDto implements Serializable{
    public String fieldName;//dex服务端 提供
    /**
     * May be overwritten on the client after parsing, unlike fieldName.
     */
    public String message;//客户端 本地进行修改
}
