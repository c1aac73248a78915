/*
 * Blends two packed ARGB ints channel by channel. Each of the four 8-bit channels moves in a
 * straight line from start to end by the same fraction, and LinePagerIndicator and the title views
 * use it for their colours.
 */
package com.calrero.widget.magicindicator.base;

/** Blends two ARGB colours. */
public class ArgbEvaluatorHolder {

    public static int eval(float fraction, int startValue, int endValue) {
        int sa = (startValue >> 24) & 0xff, sr = (startValue >> 16) & 0xff;
        int sg = (startValue >> 8) & 0xff, sb = startValue & 0xff;
        int ea = (endValue >> 24) & 0xff, er = (endValue >> 16) & 0xff;
        int eg = (endValue >> 8) & 0xff, eb = endValue & 0xff;
        // A fraction of 0 gives startValue and 1 gives endValue. The int casts truncate toward
        // zero, so a channel going from 255 to 0 at 0.5 gives 255 + (int)(-127.5) = 128.
        return ((sa + (int) (fraction * (ea - sa))) << 24)
                | ((sr + (int) (fraction * (er - sr))) << 16)
                | ((sg + (int) (fraction * (eg - sg))) << 8)
                | (sb + (int) (fraction * (eb - sb)));
    }
}
