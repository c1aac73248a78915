/*
 * Callback pair that reports an education check result and, separately, the end of the check.
 */
package com.calrero.resume.interfaces;

import com.calrero.resume.model.result.CheckEduResult;

public interface IEducationCheckListener {
    void onCheckComplete();
    void onCheckEduSuccess(CheckEduResult eduResult);
}
