/*
 * Receives job-delivery filter data, or an error or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.JobDeliverFilterResult;

public interface IJobDeliverFilterView {
    void loadComplete(JobDeliverFilterResult.Data data);

    void loadError();

    void loadNoNet();
}
