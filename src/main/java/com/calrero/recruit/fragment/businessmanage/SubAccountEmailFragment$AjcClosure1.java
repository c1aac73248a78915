package com.calrero.recruit.fragment.businessmanage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountEmailFragment$AjcClosure1 extends AroundClosure {
    public SubAccountEmailFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * Unpacks {fragment, join point} in the order onResume packed them and runs onResumeBody. It
     * always returns null.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SubAccountEmailFragment.onResumeBody((SubAccountEmailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
