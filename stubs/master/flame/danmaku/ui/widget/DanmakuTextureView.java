// Stand-in for DanmakuFlameMaster's DanmakuTextureView.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

/**
 * Shows danmaku (bullet comments): each one waits for its time, then scrolls from right to left
 * across a free row (fixed top/bottom ones stay centred) for its duration. Drawn in onDraw.
 */
public class DanmakuTextureView extends View {

    /**
     * Unlike the library's DanmakuTextureView, a TextureView painted by a DrawHandler on its own
     * thread, this stub is a plain View that places and paints every danmaku on the UI thread.
     */
    private final List<Entry> entries = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private SimpleTextCacheStuffer stuffer = new SimpleTextCacheStuffer();
    private long startTime;
    private boolean started;
    private boolean shown = true;

    public DanmakuTextureView(Context context) {
        super(context);
    }

    public DanmakuTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the library's prepare, which also takes a parser of danmaku to load, this only keeps
     * the context and posts prepared() to a later loop of the UI thread.
     */
    public void prepare(DanmakuContext danmakuContext) {
        context = danmakuContext;
        if (context.cacheStuffer instanceof SimpleTextCacheStuffer) {
            stuffer = (SimpleTextCacheStuffer) context.cacheStuffer;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.prepared();
            }
        });
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        started = true;
        invalidate();
    }

    /** Danmaku are drawn directly each frame; there is no drawing cache to switch. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** No frame-rate overlay is drawn. */
    public void showFPS(boolean show) {
    }

    public float calculateRealTextSize(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        Entry entry = new Entry();
        entry.danmaku = danmaku;
        paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : calculateRealTextSize(18));
        entry.textSize = paint.getTextSize();
        entry.width = stuffer.measureWidth(danmaku, paint);
        entry.height = stuffer.measureHeight(danmaku, paint);
        entry.row = freeRow(entry);
        entries.add(entry);
        invalidate();
    }

    /** The first row where no live danmaku overlaps this one's position at its start. */
    private int freeRow(Entry entry) {
        int margin = context == null ? 0 : context.margin;
        long t = entry.danmaku.getTime();
        float start = left(entry, t);
        int rows = Math.max(1, (int) (getHeight() / (entry.height + margin)));
        Integer max = context == null ? null : context.maximumLines.get(entry.danmaku.type);
        if (max != null && max > 0) rows = Math.min(rows, max);
        for (int row = 0; row < rows; row++) {
            boolean free = true;
            for (Entry e : entries) {
                if (e.row == row && t < e.danmaku.getTime() + e.danmaku.getDuration()
                        && left(e, t) < start + entry.width + margin
                        && left(e, t) + e.width + margin > start) {
                    free = false;
                    break;
                }
            }
            if (free) return row;
        }
        // overlappingEnable, which the library applies, is never read: with every row taken, a
        // danmaku still goes in, on row entries.size() % rows; for example, 7 entries over 3 rows
        // gives row 1.
        return entries.size() % rows;
    }

    private float left(Entry e, long time) {
        BaseDanmaku d = e.danmaku;
        if (d.type == BaseDanmaku.TYPE_FIX_TOP || d.type == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return (getWidth() - e.width) / 2;
        }
        float progress = d.getDuration() <= 0 ? 1 : (time - d.getTime()) / (float) d.getDuration();
        float distance = (getWidth() + e.width) * Math.max(0, progress);
        return d.type == BaseDanmaku.TYPE_SCROLL_LR ? distance - e.width : getWidth() - distance;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void release() {
        started = false;
        for (Entry e : entries) {
            stuffer.releaseResource(e.danmaku);
        }
        entries.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        int margin = context == null ? 0 : context.margin;
        boolean hadEntries = !entries.isEmpty();
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry e = iterator.next();
            BaseDanmaku d = e.danmaku;
            if (now >= d.getTime() + d.getDuration()) {
                iterator.remove();
                stuffer.releaseResource(d);
                continue;
            }
            if (!d.isShown(now) || !shown) continue;
            if (!e.shown) {
                e.shown = true;
                if (callback != null) callback.danmakuShown(d);
            }
            float top = d.type == BaseDanmaku.TYPE_FIX_BOTTOM
                    ? getHeight() - (e.row + 1) * (e.height + margin) : e.row * (e.height + margin);
            paint.setTextSize(e.textSize);
            stuffer.drawDanmaku(d, canvas, left(e, now), top, paint);
        }
        if (entries.isEmpty()) {
            if (hadEntries && callback != null) callback.drawingFinished();
        } else {
            postInvalidateOnAnimation();
        }
    }

    private static class Entry {
        BaseDanmaku danmaku;
        float textSize;
        float width;
        float height;
        int row;
        boolean shown;
    }
}
