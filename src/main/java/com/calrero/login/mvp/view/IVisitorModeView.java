/*
 * Callbacks a view implements to receive no-network, job-list or load-error outcomes.
 */
package com.calrero.login.mvp.view;

import com.calrero.login.net.result.VisitorDataBeanResult;

import java.util.List;

public interface IVisitorModeView {
    void onNoNet();

    void onDataList(List<VisitorDataBeanResult.DataDTO.RecommendJobsDTO> jobList);

    void onLoadError();
}
