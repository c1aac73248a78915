/*
 * Reports view exposure through LPTLogManager.sendTlogE, using the page id, page md5 and path from
 * TLogUtils.getViewPath. With a zero delay, the view must be visible and attached at call time,
 * and it is reported on its next layout change. With a delay, the next layout change stores the
 * view's list position in a tag and posts a check to the main thread. The check reports only if
 * the view is still visible, attached and tagged with that position.
 */
package com.ellaria.analytics.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.swift.analytics.R;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashSet;

public class ExecutionUtil {

    /**
     * Tag key holding the list position a view was last scheduled for, which tells a recycled row
     * apart from the item it showed before.
     */
    private int id_2 = R.id.com_ellaria_analytics_aspectexecution_list_exposure;
    private HashSet<String> set = new HashSet<>();
    private Rect rect = new Rect();

    private ExecutionUtil() {
    }

    public static class ExecutionUtilHandler {
        public static ExecutionUtil executionUtil = new ExecutionUtil();
    }

    public static ExecutionUtil getInstance() {
        return ExecutionUtilHandler.executionUtil;
    }

    /**
     * A time above 0 is used as the delay in milliseconds. Zero or a negative value falls back to
     * the global exposure delay, so the immediate path runs only when that delay is also 0.
     */
    public void handlerExecution(View view, Object obj, long time) {
        if (view == null) return;
        long time_1 = getDelayTime(time);

        if (time_1 == 0) {

            // On this path a hidden or detached view is never reported; nothing retries it later.
            if (!view.getLocalVisibleRect(rect) || !view.isAttachedToWindow()) {
                return;
            }
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first, so each listener fires once even if sending throws.
                    view.removeOnLayoutChangeListener(this);
                    try {
                        ViewNode viewNode = TLogUtils.getViewPath(view, true);

                        LPTLogManager.getInstance().sendTlogE(viewNode.pageId, viewNode.pageMd5, viewNode.xPath, obj);

                    } catch (Exception e) {
                    }
                }
            });

        } else {
            exposureInLoop(view, obj, time_1);
        }
    }

    private long getDelayTime(long time) {

        long time_1 = 0;
        if (time > 0) {
            time_1 = time;
        } else {
            time_1 = LPAutoTLog.getInstance().getExposureDelayTime();
        }

        return time_1;
    }

    private void exposureInLoop(final View view, final Object obj, final long time_1) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);

                int position = 0;
                // Views outside a RecyclerView or AbsListView keep position 0, so after their
                // first schedule the tag check skips them.
                if (view.getParent() instanceof RecyclerView) {
                    position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                } else if (view.getParent() instanceof AbsListView) {
                    position = ((AbsListView) view.getParent()).getPositionForView(view);
                }

                Object tag = view.getTag(id_2);
                if (tag instanceof Integer) {
                    int tagValue = (int) tag;

                    // For example, a row tagged 3 that lays out again at 3 is skipped, while a row
                    // rebound to 7 is retagged and scheduled again.
                    if (tagValue == position) {

                        return;
                    }
                }

                view.setTag(id_2, position);

                // The delay runs on the UI thread, where the views and the shared rect are used.
                new Handler(Looper.getMainLooper()).postDelayed(new ExposureRunnable(view, position, obj), time_1);
            }
        });
    }

    private class ExposureRunnable implements Runnable {

        View view;
        int position;
        Object obj;

        public ExposureRunnable(View view, int position, Object obj) {
            this.view = view;
            this.position = position;
            this.obj = obj;
        }

        @Override
        public void run() {
            try {
                Object tag = view.getTag(id_2);
                if (tag instanceof Integer) {
                    int tagValue = (int) tag;

                    // If a row scheduled at 5 was rebound to 9 during the delay, the tag reads 9
                    // and this stale task sends nothing.
                    if (view.getLocalVisibleRect(rect) && view.getParent() != null && view.isAttachedToWindow() && tagValue == position) {
                        // 只处理当前可见的view
                        ViewNode viewNode = TLogUtils.getViewPath(view, true);
                        LPTLogManager.getInstance().sendTlogE(viewNode.pageId, viewNode.pageMd5, viewNode.xPath, obj);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
