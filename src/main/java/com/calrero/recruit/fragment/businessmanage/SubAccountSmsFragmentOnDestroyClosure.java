package com.calrero.recruit.fragment.businessmanage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountSmsFragmentOnDestroyClosure extends AroundClosure {
    public SubAccountSmsFragmentOnDestroyClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks {fragment, join point} in the order onDestroy packed them and runs
        // onDestroyBody. It always returns null.
        SubAccountSmsFragment.onDestroyBody((SubAccountSmsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
