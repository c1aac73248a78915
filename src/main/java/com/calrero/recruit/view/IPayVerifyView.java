/*
 * Payment verification contract: callers read scene and trace code strings from it, then report
 * check success, the payment outcome, lead data and completion; it can also close and gives its
 * Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.ShowLeadsResult;

public interface IPayVerifyView {
    void checkSuccess();

    void finish();

    void payEnd(boolean b);

    String getScene();

    String getTraceCode();

    void showLeads(ShowLeadsResult.Data data);

    void payComplete();

    Activity getActivity();
}
