/*
 * Sorts IMCards by message id in descending order: for ids 5 and 9, compare returns 1, so 9 comes
 * first.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.bean.imdata.IMCard;

import java.util.Comparator;

public class ChatGroupItemComparator implements Comparator<IMCard> {

    @Override
    public int compare(IMCard first, IMCard second) {
        if (first.getMessageId() < second.getMessageId()) {
            return 1;
        } else if (first.getMessageId() == second.getMessageId()) {
            return 0;
        }
        return -1;
    }

}
