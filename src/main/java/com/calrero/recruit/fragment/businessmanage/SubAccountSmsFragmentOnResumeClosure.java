package com.calrero.recruit.fragment.businessmanage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountSmsFragmentOnResumeClosure extends AroundClosure {
    public SubAccountSmsFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks {fragment, join point} in the order onResume packed them and runs onResumeBody.
        // It always returns null.
        SubAccountSmsFragment.onResumeBody((SubAccountSmsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
