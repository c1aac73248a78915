/*
 * Receives the outcome of loading a quick-interview resume detail: its data, an error message, or
 * a no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;

public interface IFastResumeDetailView {
    void loadResumeData(InterviewFastResumeDetailResult.Data data);

    void loadResumeError(String errorMsg);

    void loadResumeNoNet();
}
