package com.calrero.recruit.fragment.businessmanage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountSmsFragment$AjcClosure5 extends AroundClosure {
    public SubAccountSmsFragment$AjcClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // Unpacks {fragment, join point} in the order onResume packed them and runs onResumeBody.
        // It always returns null.
        SubAccountSmsFragment.onResumeBody((SubAccountSmsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
