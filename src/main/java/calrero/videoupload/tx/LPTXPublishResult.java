package calrero.videoupload.tx;

/**
 * 发布结果: the uploaded video's id and play URL.
 */
public class LPTXPublishResult {
    public String videoId;
    public String videoURL;
}
