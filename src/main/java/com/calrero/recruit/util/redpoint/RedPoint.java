/*
 * Holds MineFragment, the tag class initLocalTags reads for the mine group.
 */
package com.calrero.recruit.util.redpoint;

public class RedPoint {

    public static  class MineFragment {
    }

}
