package calrero.videoupload.tx;

/**
 * 发布参数
 */
public class LPTXPublishVideoParam {
    /** 视频路径, a file path or a content URI */
    public String videoPath;
    /** 封面路径 */
    public String coverPath;
    /** 是否断点续传 */
    public boolean enableResume = true;
    /** 播放鉴权模式 */
    public int authPlayModel;
    /** 转码模式 */
    public int transcodeModel;
    /** 转码模板 */
    public String transcodeModels;
    /** 是否截取首帧为封面 */
    public int firstFrameCover;
    public String liveAuthToken;
}
