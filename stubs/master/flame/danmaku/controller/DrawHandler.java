// Stand-in for DanmakuFlameMaster's DrawHandler.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Drawing events of a danmaku view.
 */
public class DrawHandler {

    public interface Callback {
        /** The view is ready; call start() to begin drawing. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Every added danmaku has run its course. */
        void drawingFinished();
    }
}
