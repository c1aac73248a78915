/*
 * Callbacks that hand the screen its next step fragment or report that all steps are complete.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;

public interface ICompleteInfoActivityView {
    void onNextFragment(CompleteInfoBaseFragment fragment);
    void onAllComplete();
}
