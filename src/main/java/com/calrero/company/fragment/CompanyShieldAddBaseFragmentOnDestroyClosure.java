package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyShieldAddBaseFragmentOnDestroyClosure extends AroundClosure {

    public CompanyShieldAddBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the fragment at index 0 and the join point at index 1, the order
        // in which onDestroy packs them.
        CompanyShieldAddBaseFragment.onDestroyAroundBody((CompanyShieldAddBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
