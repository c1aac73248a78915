package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateSecondDialogFragmentOnResumeClosure extends AroundClosure {
    public PrivacyAgreementUpdateSecondDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    /**
     * Called by the page-collection aspect to run the real onResume body. state holds the
     * fragment, then its join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyAgreementUpdateSecondDialogFragment
                aurora = (PrivacyAgreementUpdateSecondDialogFragment) state[0];
        aurora.onResumeAroundBody((JoinPoint) state[1]);
        return null;
    }
}
