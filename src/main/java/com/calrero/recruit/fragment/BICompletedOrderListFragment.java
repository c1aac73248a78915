/*
 * Shows the order list of kind 1, which the base class sends with every page request.
 */
package com.calrero.recruit.fragment;

public class BICompletedOrderListFragment extends BIOrderListBaseFragment{
    @Override
    protected int getType() {
        return 1;
    }
}
