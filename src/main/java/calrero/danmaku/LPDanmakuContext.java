/*
 * Wraps one DanmakuContext, gives it default settings on construction, and offers chainable
 * setters that forward each call and return this. createDanmaku turns a plain LPDanmakuConfig into
 * a BaseDanmaku: it asks the wrapped context's factory for the instance, then copies the config's
 * fields onto it. getDanmakuContext hands out the same wrapped object, so changes made through it
 * and through this class land on one context.
 */
package calrero.danmaku;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 弹幕上下文
 */
public class LPDanmakuContext {
    private DanmakuContext context;

    public LPDanmakuContext() {
        // Defaults are: merging of repeated danmaku off, style 2 with parameter 10, and a margin
        // of 40 px. Later setter calls replace these.
        context = DanmakuContext.create()
                .setDuplicateMergingEnabled(false)        //是否合并重复弹幕
                .setDanmakuStyle(2, 10f)
                .setDanmakuMargin(40);  //设置外边距
        context.updateMethod = 0;
    }

    /**
     * 设置弹幕之间的外边距（相邻弹幕间距）
     */
    public LPDanmakuContext setDanmakuMargin(int px) {
        context.setDanmakuMargin(px);
        return this;
    }

    /**
     * 设置弹幕风格
     *
     * @param style      风格
     * @param styleParam 风格参数
     */

    public LPDanmakuContext setDanmakuStyle(int style, float... styleParam) {
        context.setDanmakuStyle(style, styleParam);
        return this;
    }

    /**
     * 弹幕行数限制
     * 参数为 map.put(弹幕类型, 行数)
     */
    public LPDanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        context.setMaximumLines(maxLinesPair);
        return this;
    }

    /**
     * 设置各类型弹幕是否防止重叠
     * 参数为 map.put(弹幕类型, 是否防止重叠)
     */
    public LPDanmakuContext preventOverlapping(Map<Integer, Boolean> overlappingEnablePair) {
        context.preventOverlapping(overlappingEnablePair);
        return this;
    }

    /**
     * 设置弹幕绘制器
     */
    public LPDanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy mCacheStufferAdapter) {
        context.setCacheStuffer(stuffer, mCacheStufferAdapter);
        return this;
    }

    /**
     * 创建弹幕
     */
    public BaseDanmaku createDanmaku(LPDanmakuConfig config, float wm, float hm) {
        // The last two arguments are fixed at 1.0f; only type, wm and hm come from the caller.
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(
                config.type, wm, hm, 1.0f, 1.0f
        );

        danmaku.setTime(config.time);
        //时长处理
        danmaku.duration = new Duration(config.duration);
        danmaku.text = config.text;
        danmaku.lines = config.lines;
        danmaku.tag = config.tag;
        danmaku.textColor = config.textColor;
        danmaku.textShadowColor = config.textShadowColor;
        danmaku.rotationZ = config.rotationZ;
        danmaku.rotationY = config.rotationY;
        // textSize defaults to -1 in the config and is copied as is when not set.
        danmaku.textSize = config.textSize;
        danmaku.padding = config.padding;
        danmaku.verticalPadding = config.verticalPadding;
        danmaku.horizontalPadding = config.horizontalPadding;
        danmaku.borderColor = config.borderColor;
        danmaku.priority = config.priority;
        danmaku.isLive = config.isLive;
        return danmaku;
    }

    /**
     * 获取弹幕上下文
     */
    public DanmakuContext getDanmakuContext() {
        return context;
    }

}
