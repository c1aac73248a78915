/*
 * Mutable record of one player statistics sample, handed to LPLiveLogManager for throttling and
 * copied into TXCDNPlayerStatusParam for upload.
 */
package calrero.live.log;

public class LPTXCDNPlayerNetStatusModel {

    /**
     * Amount this sample adds to the per-task total the log manager compares with its interval; it
     * is not copied into the upload parameters.
     */
    public int timeInterval;
    public long taskId;
    public String playUrl;
    public String cpuUsage;
    public String cpuUsageDevice;
    public String videoWidth;
    public String videoHeight;
    public String videoFps;
    public String videoGop;
    public String videoBitrate;
    public String audioBitrate;
    public String vSumCacheSize;
    public String vDecCacheSize;
    public String avPlayInterval;
    public String avRecvInterval;
    public String audioInfo;
    public String audioCache;
    public String videoCache;
    public String audioCacheThreshold;
    public String netSpeed;
    public String netJitter;
    public String netQualityLevel;
    public String videoDrop;



}
