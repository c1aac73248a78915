/*
 * Orders chat message item models by message id.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

import java.util.Comparator;

public class ChatItemComparator implements Comparator<Object> {

    /**
     * Sets the direction: false, as initialized, sorts ascending; true would sort descending.
     */
    private boolean rule = false;
    @Override
    public int compare(Object joind1, Object joind2) {
        // If either argument is not a chat message item model, the pair compares as equal.
        if (joind1 instanceof LPIMUIChatMessageItemModel && joind2 instanceof LPIMUIChatMessageItemModel){
            return compareWithTimeStamp(((LPIMUIChatMessageItemModel) joind1).messageId , ((LPIMUIChatMessageItemModel) joind2).messageId );
        }
        return 0;
    }

    /**
     * Despite the name, the values passed in are message ids; e.g. with rule false, ids 7 and 4
     * return 1, placing 4 before 7.
     */
    private int compareWithTimeStamp(long time1, long time2) {
        if(rule){
            if (time1 > time2) {
                return -1;
            } else if (time1 == time2) {
                return 0;
            }
            return 1;
        }else {
            if (time1 > time2) {
                return 1;
            } else if (time1 == time2) {
                return 0;
            }
            return -1;
        }
    }

}
