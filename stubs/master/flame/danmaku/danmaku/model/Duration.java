// Stand-in for DanmakuFlameMaster's Duration.
package master.flame.danmaku.danmaku.model;

/**
 * 弹幕显示时长（毫秒），可按倍率缩放
 */
public class Duration {

    private long mInitialDuration;
    private float factor = 1.0f;
    public long value;

    public Duration(long initialDuration) {
        mInitialDuration = initialDuration;
        value = initialDuration;
    }

    public void setFactor(float f) {
        if (factor != f) {
            factor = f;
            value = (long) (mInitialDuration * f);
        }
    }
}
