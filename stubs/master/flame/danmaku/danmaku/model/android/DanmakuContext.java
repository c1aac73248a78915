// Stand-in for DanmakuFlameMaster's DanmakuContext.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹幕全局配置
 */
public class DanmakuContext {

    /**
     * These setters only store values, of which DanmakuTextureView reads margin, maximumLines and
     * cacheStuffer; the library's setters also apply each change to its displayer or filters and
     * notify listeners.
     */
    public int updateMethod = 0;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public boolean duplicateMergingEnabled;
    public int danmakuStyle;
    public float[] danmakuStyleParams;
    public int margin;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingEnable = new HashMap<>();
    public BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleParams = values;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnable.clear();
        if (pairs != null) {
            overlappingEnable.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) {
            stuffer.setProxy(proxy);
        }
        return this;
    }
}
