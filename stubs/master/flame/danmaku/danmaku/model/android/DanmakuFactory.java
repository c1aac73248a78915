// Stand-in for DanmakuFlameMaster's DanmakuFactory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 按类型创建弹幕，记录显示区域与缩放
 */
public class DanmakuFactory {

    public float displayWidth;
    public float displayHeight;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public BaseDanmaku createDanmaku(int type, float viewportWidth, float viewportHeight,
                                     float viewportScaleX, float viewportScaleY) {
        displayWidth = viewportWidth;
        displayHeight = viewportHeight;
        scaleX = viewportScaleX;
        scaleY = viewportScaleY;
        // Any type yields a plain BaseDanmaku here; the library makes a subclass for each type.
        return new BaseDanmaku(type);
    }
}
