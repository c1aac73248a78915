package com.calrero.recruit.view;

import android.app.Activity;

/**
 * Gives customer service assist logic access to the host Activity.
 */
public interface ICustomerServiceToAssistView {

    Activity getActivity();

}
