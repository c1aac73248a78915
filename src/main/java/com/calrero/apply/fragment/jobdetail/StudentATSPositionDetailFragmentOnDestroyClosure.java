package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentATSPositionDetailFragmentOnDestroyClosure extends AroundClosure {
    public StudentATSPositionDetailFragmentOnDestroyClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Reads state in the order onDestroy packed it: fragment at 0, join point at 1.
        StudentATSPositionDetailFragment.onDestroyAroundBody((StudentATSPositionDetailFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
