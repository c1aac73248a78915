package calrero.rtc.config;

/**
 * Url 配置
 */
public abstract class LPRTCCommonUrlConfig {

    /**
     * 获取多媒体及房间权限信息
     *
     * @return 获取加入房间权限网络地址
     */
    public abstract String getJoinRoomPermissionUrl();

    /**
     * 获取更新房间信息URL
     *
     * @return
     */
    public abstract String getRenewTokenUrl();
}
