package com.calrero.recruit.fragment.businessmanage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountEmailFragmentOnResumeClosure extends AroundClosure {
    public SubAccountEmailFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    /**
     * Unpacks {fragment, join point} in the order onResume packed them and runs onResumeBody. It
     * always returns null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubAccountEmailFragment.onResumeBody((SubAccountEmailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
