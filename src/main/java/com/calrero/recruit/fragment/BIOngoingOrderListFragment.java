/*
 * Shows the order list of kind 0, which the base class sends with every page request.
 */
package com.calrero.recruit.fragment;

public class BIOngoingOrderListFragment extends BIOrderListBaseFragment{

    @Override
    protected int getType() {
        return 0;
    }
}
