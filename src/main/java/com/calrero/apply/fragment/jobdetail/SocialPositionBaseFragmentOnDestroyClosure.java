/*
 * Lets the destroy aspect run SocialPositionBaseFragment's real onDestroy body with the fragment
 * and join point that onDestroy saved.
 */
package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SocialPositionBaseFragmentOnDestroyClosure extends AroundClosure {
    public SocialPositionBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A different element order in state would make these casts fail.
        SocialPositionBaseFragment.onDestroyAroundBody((SocialPositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
