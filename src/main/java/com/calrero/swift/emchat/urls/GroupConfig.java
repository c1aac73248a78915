package com.calrero.swift.emchat.urls;

/**
 * <p>
 * 这是即时通讯群组相关接口的配置类。
 */
public interface GroupConfig {

    /**
     * 获取添加群组成员接口url
     */
    public String getAddGroupMembersUrl();

    /**
     * 获取删除群组成员接口url
     */
    public String getRemoveGroupMembersUrl();

    /**
     * 获取群组退出接口。
     */
    public String getQuitGroupUrl();
}
