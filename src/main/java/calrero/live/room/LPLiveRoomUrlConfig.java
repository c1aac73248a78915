package calrero.live.room;

/**
 * 配置接口地址的类
 */
public interface LPLiveRoomUrlConfig {

    /**
     * 历史消息 url
     */
    String getHistoryMsgV1Url();

    /**
     * 获取登录TXIM信息 url
     */
    String getLoginTXIMInfoUrl();


    /**
     * 发送在线心跳接口的 url
     */
    String getOnLineHeartUrl();

    /**
     * 发送 群聊消息 url
     */
    String getSendMsgUrl();

    /**
     * 发送 群聊指令消息 url
     */
    String getSendCmdMsgUrl();

    /**
     * 加入群直播回调 url
     */
    String getEnterGroupUrl();

    /**
     * 退出群直播回调 url
     */
    String getLeaveGroupUrl();


    /**
     * 上传文件（图片、音频） url
     */
    String getUploadFileUrl();


    /**
     * 全员禁麦 url
     */
    String getMuteAllConnectUserVoiceUrl();
}
