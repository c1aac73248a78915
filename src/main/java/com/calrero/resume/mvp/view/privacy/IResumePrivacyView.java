/*
 * Callbacks for the privacy settings screen: a list of personal security info items and the
 * current switch statuses.
 */
package com.calrero.resume.mvp.view.privacy;

import com.calrero.resume.net.result.PersonalSecurityInfoResult;
import com.calrero.resume.net.result.ResumeGetSwitchStatusResult;

import java.util.List;

public interface IResumePrivacyView {

    void setPersonalSecurityInfo( List<PersonalSecurityInfoResult.PersonalInfoSecurityVo> list);

    void setPrivacyData(ResumeGetSwitchStatusResult getSwitchStatusInfo);
}
