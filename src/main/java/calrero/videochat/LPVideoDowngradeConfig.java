/*
 * Holds a downgrade setup: candidate resolution and frame-rate steps, plus flags for whether video
 * may be lowered or switched to audio. Public methods only read it; the audio-downgrade marker is
 * read and set through protected methods, so only this package or subclasses can change it.
 */
package calrero.videochat;

/**
 * 功能:视频降级模型
 */
public class LPVideoDowngradeConfig {

    /**
     * 视频降级模型数据
     */
    private LPVideoDowngradeModel[] getDowngradeVideoModels;

    /***
     * 是否可以降级视频
     */
    private boolean canDowngradeVideo;

    /**
     * 是否可以降级为音频
     */
    private boolean canDowngradeToAudio;
    /**
     * 对方是否是主动关闭后的自动降级断开视频
     */
    private boolean hasDowngradeToAudio;

    /**
     * Returns the stored array itself, so changes a caller makes to its elements affect this
     * config.
     */
    public LPVideoDowngradeModel[] getDowngradeVideoModels() {
        return getDowngradeVideoModels;
    }

    public boolean isCanDowngradeVideo() {
        return canDowngradeVideo;
    }

    public boolean isCanDowngradeToAudio() {
        return canDowngradeToAudio;
    }

    protected boolean isHasDowngradeToAudio() {
        return hasDowngradeToAudio;
    }

    protected void setHasDowngradeToAudio(boolean hasDowngradeToAudio) {
        this.hasDowngradeToAudio = hasDowngradeToAudio;
    }
}
