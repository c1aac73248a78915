/*
 * Quick-interview screen contract: loaded data, error or no-network messages, and its Activity for
 * callers.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.interviewfast.InterviewFastResult;

public interface IInterviewFastView {
    void onLoadData(InterviewFastResult.Data data);

    void onLoadError(String errorMsg);

    void onLoadNotNet(String noNetMsg);

    Activity getActivity();
}
