package com.calrero.recruit.view;

/**
 * Single callback, exitBeforeEnter, for the customer service screen.
 */
public interface ICustomerServiceView {

    void exitBeforeEnter();


}
