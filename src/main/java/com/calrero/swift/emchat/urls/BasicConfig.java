package com.calrero.swift.emchat.urls;

/**
 * <p>
 * 这是即时通讯基本信息接入的配置类。
 */
public interface BasicConfig {

    /**
     * 获取即时通讯token接口地址。
     */
    public String getTokenUrl();

    /**
     * 获取离线更新消息接口地址。
     */
    public String getOfflineMsgUrl();

    /**
     * 是否启用联系人删除功能
     *
     * @return true/false 是/否
     */
    public boolean brokerDeleteContactEnable();

    /**
     * 删除联系人接口地址。
     */
    public String getContactDeleteUrl();

    /**
     * 是否启用单个会话消息清空功能
     *
     * @return true/false 是/否
     */
    public boolean brokerClearMsgInConversationEnable();

    /**
     * 清空会话消息接口地址。
     */
    public String getClearMsgInConversationUrl();

    /**
     * 获取联系人列表接口地址。
     */
    public String getContactsUrl();

    /**
     * 获取发送消息接口地址。
     */
    public String getSendMsgUrl();

    /**
     * 获取发送指令消息接口地址
     */
    public String getSendCMDUrl();

    /**
     * 上传文件路径配置（图片，语音）
     */
    public String getUploadFileUrl();

    /**
     * 获取历史消息接口地址。
     */
    public String getHistoryMsgUrl();

    /**
     * 获取消息状态更新接口地址。
     */
    public String getMsgReadedUrl();

}
