package com.amap.api.map3d;

public final class R {
    public static final class styleable {
        public static final int[] attrs = { 0x7f010000, 0x7f010001,
                0x7f010002, 0x7f010003 };
    }
}
