package calrero.videochat;

/**
 * 功能:接通后的数据
 */

public class LPVideoChatInfo {

    /***
     * The unique channel name, 声网的频道号key
     */
    public String channel;
    /**
     * user id
     */
    public int uid;
    /**
     * Time elapsed (ms) from the user calling joinChannel until this method is called.
     */
    public int elapsed;
}
