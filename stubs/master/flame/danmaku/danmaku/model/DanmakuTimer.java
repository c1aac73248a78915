// Stand-in for DanmakuFlameMaster's DanmakuTimer.
package master.flame.danmaku.danmaku.model;

/**
 * The danmaku clock: milliseconds since the view started.
 */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        currMillisecond = curr;
        return currMillisecond;
    }
}
