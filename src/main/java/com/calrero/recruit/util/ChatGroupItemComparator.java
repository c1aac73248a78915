package com.calrero.recruit.util;

import com.calrero.recruit.bean.imdata.IMCard;

import java.util.Comparator;

/**
 * Sorts by messageId in descending order, so larger ids come first.
 */
public class ChatGroupItemComparator implements Comparator<IMCard> {

    @Override
    public int compare(IMCard obj1, IMCard obj2) {
        if (obj1.getMessageId() < obj2.getMessageId()) {
            return 1;
        } else if (obj1.getMessageId() == obj2.getMessageId()) {
            return 0;
        }
        return -1;
    }

}
