/*
 * Holds one static, process-wide reference to a TabHomeFragmentActivity.
 */
package com.calrero.apply.feeds;

import com.calrero.apply.TabHomeFragmentActivity;

public class AdapterDataGlobal {

    public static TabHomeFragmentActivity tabHomeAct;

}
