/*
 * Callback contract through which completion-info fragments report each finished step and overall
 * completion, and register a back-press handler with their host.
 */
package com.calrero.resume.interfaces;

import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;

public interface ICompleteInfoCommunicateListener {
    void onAllComplete();
    void completeItemInfoSuccess(CompleteInfoBaseFragment fragment);
    void setBackPressListener(OnBackPressListener listener);
}
