package calrero.rtc.param;

/**
 * One volume entry per user.
 */
public class LPRTCCommonVolumeInfo {

    /**
     * 用户 Id 。localInfo 中意味着本地音量，其他 userId 意味着远端音量。
     */
    public String userId;

    /**
     * 语音大小 [0,100]
     */
    public int volume;

    /**
     * 是否使用了VAD音频前处理。如果禁用了 VAD，该值为 -1
     */
    public int vad;

}
