package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateSecondDialogFragmentOnCreateClosure extends AroundClosure {
    public PrivacyAgreementUpdateSecondDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    /**
     * Called by the page-collection aspect to run the real onCreate body. state holds the
     * fragment, the saved bundle and the join point, in that order.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyAgreementUpdateSecondDialogFragment
                aurora = (PrivacyAgreementUpdateSecondDialogFragment) state[0];
        aurora.onCreateAroundBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
