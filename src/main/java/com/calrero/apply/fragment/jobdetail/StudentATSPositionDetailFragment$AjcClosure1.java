package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentATSPositionDetailFragment$AjcClosure1 extends AroundClosure {
    public StudentATSPositionDetailFragment$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Reads state in the order onDestroy packed it: fragment at 0, join point at 1.
        StudentATSPositionDetailFragment.onDestroy_aroundBody0((StudentATSPositionDetailFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
