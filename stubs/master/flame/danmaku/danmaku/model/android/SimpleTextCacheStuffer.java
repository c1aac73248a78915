// Stand-in for DanmakuFlameMaster's SimpleTextCacheStuffer.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws a danmaku as one line of text, with its shadow colour, paddings and an
 * optional border.
 */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        // Text is measured and drawn as one line, ignoring lines, which the library measures line
        // by line.
        return paint.measureText(String.valueOf(danmaku.text)) + 2 * (danmaku.horizontalPadding + danmaku.padding);
    }

    public float measureHeight(BaseDanmaku danmaku, TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent + 2 * (danmaku.verticalPadding + danmaku.padding);
    }

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (mProxy != null) {
            // Always false here; the library passes on whether a worker thread is drawing.
            mProxy.prepareDrawing(danmaku, false);
        }
        float width = measureWidth(danmaku, paint);
        float height = measureHeight(danmaku, paint);
        if (danmaku.borderColor != 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + width, top + height, border);
        }
        paint.setColor(danmaku.textColor);
        paint.setShadowLayer(2, 0, 0, danmaku.textShadowColor);
        canvas.drawText(String.valueOf(danmaku.text), left + danmaku.horizontalPadding + danmaku.padding,
                top + danmaku.verticalPadding + danmaku.padding - paint.getFontMetrics().ascent, paint);
    }
}
