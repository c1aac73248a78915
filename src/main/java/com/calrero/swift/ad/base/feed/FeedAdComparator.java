/*
 * Orders feed ads by ascending index, so they can be sorted before they are placed in the list.
 */
package com.calrero.swift.ad.base.feed;

import com.calrero.swift.ad.base.bean.FeedAdInfo;

import java.util.Comparator;

public class FeedAdComparator implements Comparator<FeedAdInfo> {
    @Override
    public int compare(FeedAdInfo lhs, FeedAdInfo rhs) {
        return lhs.index - rhs.index;
    }
}
