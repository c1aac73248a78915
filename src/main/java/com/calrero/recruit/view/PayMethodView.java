/*
 * Callbacks for a payment screen: the payment outcome, completion, and the host Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

public interface PayMethodView {

    void payEnd(boolean isSuccess);

    void payComplete();

    Activity getActivity();

}
