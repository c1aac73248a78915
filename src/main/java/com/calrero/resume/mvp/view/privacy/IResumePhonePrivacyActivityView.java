/*
 * Callbacks for the phone privacy screen: the switch state with a first-open flag, and the title
 * info.
 */
package com.calrero.resume.mvp.view.privacy;

import com.calrero.resume.net.result.ResumePrivacyTitleResult;

public interface IResumePhonePrivacyActivityView {

    void onSwitchStatus(boolean open, boolean firstOpen);

    void onPrivacyTitle(ResumePrivacyTitleResult titleInfo);
}
