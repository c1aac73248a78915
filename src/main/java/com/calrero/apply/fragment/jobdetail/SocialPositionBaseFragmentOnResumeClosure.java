/*
 * Lets the resume aspect run SocialPositionBaseFragment's real onResume body when it proceeds.
 */
package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SocialPositionBaseFragmentOnResumeClosure extends AroundClosure {
    public SocialPositionBaseFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the saved state array is used, in the order fragment, then join point; the args
        // parameter is ignored.
        SocialPositionBaseFragment.onResumeAroundBody((SocialPositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
