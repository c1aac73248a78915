// Stand-in for DanmakuFlameMaster's BaseDanmaku.
package master.flame.danmaku.danmaku.model;

/**
 * 一条弹幕：出现时间、时长、文字与绘制属性
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    private long time;
    public int type;
    public Duration duration;
    public CharSequence text;
    public String[] lines;
    public Object tag;
    public int textColor;
    public int textShadowColor;
    public float rotationZ;
    public float rotationY;
    public float textSize = -1;
    public int padding = 0;
    public int verticalPadding = 0;
    public int horizontalPadding = 0;
    public int borderColor = 0;
    public byte priority = 0;
    public boolean isLive;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        // A null duration gives 0 here, so the danmaku never shows; the library reads
        // duration.value directly.
        return duration == null ? 0 : duration.value;
    }

    /**
     * 在currentTime时刻是否处于显示时段内
     */
    public boolean isShown(long currentTime) {
        return currentTime >= time && currentTime < time + getDuration();
    }
}
