/*
 * Pairs a video dimension with a frame rate to describe one step a stream can be lowered to, and
 * offers a set of ready-made presets. Instances expose only getters, so the shared presets cannot
 * be altered through this class. equals and hashCode compare both fields, so presets built from
 * the same dimension and rate count as equal, and they collapse to one key in a HashSet or
 * HashMap.
 */
package calrero.videochat;

import java.util.Objects;

/**
 * 功能:video视频降级数据结构
 */

public class LPVideoDowngradeModel {

    /**
     * One of the dimension constants from LPVideoEncoderConfiguration, compared through its own
     * equals.
     */
    private LPVideoEncoderConfiguration.VideoDimensions videoDimensions;
    /**
     * 降级后的帧参数
     */
    private int frameRate;
    /**
     * Presets are grouped by height band; the numeric suffix only separates variants, for example
     * SIZE_480P and SIZE_480P4 share VD_640x480 and differ in frame rate, 15 versus 30.
     */
    public static final LPVideoDowngradeModel SIZE_480P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_640x480, 15);
    /**
     * Same dimension and rate as SIZE_480P, so the two are equal under equals even though they are
     * distinct objects.
     */
    public static final LPVideoDowngradeModel SIZE_480P3 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_640x480, 15);
    public static final LPVideoDowngradeModel SIZE_480P4 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_640x480, 30);
    public static final LPVideoDowngradeModel SIZE_360P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_640x360, 15);
    public static final LPVideoDowngradeModel SIZE_360P3 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_360x360, 15);
    public static final LPVideoDowngradeModel SIZE_360P4 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_360x360, 30);
    /**
     * Identical in both fields to SIZE_360P4, so equals treats them as one model.
     */
    public static final LPVideoDowngradeModel SIZE_360P6 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_360x360, 30);
    public static final LPVideoDowngradeModel SIZE_360P7 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_480x360, 15);
    public static final LPVideoDowngradeModel SIZE_360P8 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_480x360, 30);
    public static final LPVideoDowngradeModel SIZE_240P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_320x240, 15);
    public static final LPVideoDowngradeModel SIZE_240P3 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_240x240, 15);
    public static final LPVideoDowngradeModel SIZE_240P4 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_424x240, 15);
    public static final LPVideoDowngradeModel SIZE_180P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_320x180, 15);
    public static final LPVideoDowngradeModel SIZE_180P3 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_180x180, 15);
    public static final LPVideoDowngradeModel SIZE_180P4 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_240x180, 15);
    public static final LPVideoDowngradeModel SIZE_120P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_160x120, 15);
    public static final LPVideoDowngradeModel SIZE_120P3 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_120x120, 15);

    /**
     * Further presets for the 480 and 720 bands, most of them at 30 frames per second.
     */
    public static final LPVideoDowngradeModel SIZE_480P8 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_480x480, 30);
    public static final LPVideoDowngradeModel SIZE_480P9 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_840x480, 30);
    public static final LPVideoDowngradeModel SIZE_480P10 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_840x480, 15);
    public static final LPVideoDowngradeModel SIZE_720P = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_1280x720, 15);
    public static final LPVideoDowngradeModel SIZE_720P5 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_1280x720, 30);
    public static final LPVideoDowngradeModel SIZE_720P6 = new LPVideoDowngradeModel(LPVideoEncoderConfiguration.VD_960x720, 30);


    /**
     * @param videoDimensions 分辨率
     * @param frameRate       帧率
     */
    public LPVideoDowngradeModel(LPVideoEncoderConfiguration.VideoDimensions videoDimensions, int frameRate) {
        // Stores both values as given, with no range check on the frame rate.
        this.videoDimensions = videoDimensions;
        this.frameRate = frameRate;
    }

    public LPVideoEncoderConfiguration.VideoDimensions getVideoDimensions() {
        return videoDimensions;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base instance. It
     * compares frameRate first, then videoDimensions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LPVideoDowngradeModel that = (LPVideoDowngradeModel) o;
        return frameRate == that.frameRate &&
                videoDimensions.equals(that.videoDimensions);
    }

    /**
     * Hashes the same two fields that equals compares, so equal models always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(videoDimensions, frameRate);
    }

    @Override
    public String toString() {
        return "LPVideoDowngradeModel{" +
                "videoDimensions=" + videoDimensions +
                ", frameRate=" + frameRate +
                '}';
    }
}
