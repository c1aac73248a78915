/*
 * View callback asked to display a given completion-info fragment.
 */
package com.calrero.resume.interfaces;

import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;

public interface IIdentityChangeCompleteInfoView {

    void onLoadFragment(CompleteInfoBaseFragment fragment);
}
