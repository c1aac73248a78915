/*
 * Request parameter object for the player status report. The constructor copies each statistics
 * field of LPTXCDNPlayerNetStatusModel except timeInterval, which serves only the upload
 * throttling, while BaseParam supplies the liveAuthToken field that LiveLogUploader fills in
 * afterwards.
 */
package calrero.live.log.request.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.live.log.LPTXCDNPlayerNetStatusModel;
import calrero.rtc.param.BaseParam;

public class TXCDNPlayerStatusParam extends BaseParam {
    /**
     * Each field carries the Parma annotation from the HTTP client library; values arrive as the
     * strings the player built, such as "1280" or "1500Kbps", and are not converted here.
     */
    @Parma
    public long taskId;
    @Parma
    public String playUrl;
    @Parma
    public String audioBitrate;
    @Parma
    public String audioCache;
    @Parma
    public String audioCacheThreshold;
    @Parma
    public String audioInfo;
    @Parma
    public String avPlayInterval;
    @Parma
    public String avRecvInterval;
    @Parma
    public String cpuUsage;
    @Parma
    public String cpuUsageDevice;
    @Parma
    public String netJitter;
    @Parma
    public String netQualityLevel;
    @Parma
    public String netSpeed;
    @Parma
    public String vDecCacheSize;
    @Parma
    public String videoBitrate;
    @Parma
    public String videoCache;
    @Parma
    public String videoDrop;
    @Parma
    public String videoFps;
    @Parma
    public String videoGop;
    @Parma
    public String videoHeight;
    @Parma
    public String videoWidth;
    @Parma
    public String vSumCacheSize;


    /**
     * Straight field-by-field copy: null strings in the model stay null here, and the model itself
     * must not be null.
     */
    public TXCDNPlayerStatusParam(LPTXCDNPlayerNetStatusModel model) {
        taskId = model.taskId;
        playUrl = model.playUrl;
        audioBitrate = model.audioBitrate;
        audioCache = model.audioCache;
        audioCacheThreshold = model.audioCacheThreshold;
        audioInfo = model.audioInfo;
        audioCacheThreshold = model.audioCacheThreshold;
        avPlayInterval = model.avPlayInterval;
        avRecvInterval = model.avRecvInterval;
        cpuUsage = model.cpuUsage;
        cpuUsageDevice = model.cpuUsageDevice;
        netJitter = model.netJitter;
        netQualityLevel = model.netQualityLevel;
        netSpeed = model.netSpeed;
        vDecCacheSize = model.vDecCacheSize;
        videoBitrate = model.videoBitrate;
        videoCache = model.videoCache;
        videoDrop = model.videoDrop;
        videoFps = model.videoFps;
        videoGop = model.videoGop;
        videoHeight = model.videoHeight;
        videoWidth = model.videoWidth;
        vSumCacheSize = model.vSumCacheSize;

    }
}
