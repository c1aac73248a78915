package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyShieldAddBaseFragment$AjcClosure1 extends AroundClosure {

    public CompanyShieldAddBaseFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the fragment at index 0 and the join point at index 1, the order
        // in which onDestroy packs them.
        CompanyShieldAddBaseFragment.onDestroy_aroundBody0((CompanyShieldAddBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
