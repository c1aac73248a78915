/*
 * Job detail screen contract: it is filled with job data and product guide data, shows error,
 * no-network or deleted states, and can be closed.
 */
package com.calrero.recruit.view;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.net.result.JobDetailProductGuideResult;
import com.calrero.recruit.net.result.JobDetailResult;

public interface IJobDetailView {
    /**
     * Returns a FragmentActivity, so callers get fragment support from it.
     */
    FragmentActivity getActivity();

    void inflateData(JobDetailResult.Data data);

    void inflateProduct(JobDetailProductGuideResult.Data data);

    void showError();

    void showNoNet();

    void showDelete(String data);

    void finish();
}
