package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SocialPositionBaseFragment$AjcClosure3 extends AroundClosure {
    public SocialPositionBaseFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        SocialPositionBaseFragment.onDestroy_aroundBody2((SocialPositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
