/*
 * Supplies a Comparator for sorting chat list items by timestamp: compare reads timestamps only
 * when both arguments are message item models and otherwise returns 0, and compareWithTimeStamp
 * picks the sign from the rule flag.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

import java.util.Comparator;

/**
 * Orders chat items by timeStamp. If either argument is not an LPIMUIChatMessageItemModel, the
 * pair compares as equal.
 */
public class ChatItemComparator implements Comparator<Object> {

    /**
     * true 时间大的在前面
     * false 时间小的在前面
     **/
    private boolean rule = false;

    @Override
    public int compare(Object o1, Object o2) {

        if (o1 instanceof LPIMUIChatMessageItemModel && o2 instanceof LPIMUIChatMessageItemModel) {

            long time1 = ((LPIMUIChatMessageItemModel) o1).timeStamp;
            long time2 = ((LPIMUIChatMessageItemModel) o2).timeStamp;
            return compareWithTimeStamp(time1, time2);
        }
        return 0;
    }

    /**
     * Maps two timestamps to -1, 0 or 1 by explicit comparison, so subtraction cannot overflow;
     * with rule false, 100 against 200 gives -1 and the older item sorts first.
     */
    private int compareWithTimeStamp(long timeStamp1, long timeStamp2) {

        if (rule) {
            if (timeStamp1 > timeStamp2) {
                return -1;
            }
            else if (timeStamp1 == timeStamp2) {
                return 0;
            }
            else {
                return 1;
            }
        }
        else {
            if (timeStamp1 > timeStamp2) {
                return 1;
            }
            else if (timeStamp1 == timeStamp2) {
                return 0;
            }
            else {
                return -1;
            }
        }
    }
}
