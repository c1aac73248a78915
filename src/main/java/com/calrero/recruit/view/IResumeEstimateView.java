/*
 * Receives the tag list, and submission success or a failure message.
 */
package com.calrero.recruit.view;

import java.util.List;

public interface IResumeEstimateView {
    void submitFailure(String msg);

    void submitSuccess();

    void loadTagSuccess(List<String> list);
}
