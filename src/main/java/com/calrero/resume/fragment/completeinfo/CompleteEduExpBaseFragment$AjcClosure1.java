package com.calrero.resume.fragment.completeinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public
class CompleteEduExpBaseFragment$AjcClosure1 extends AroundClosure {
    public CompleteEduExpBaseFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Reads the fragment and the join point from state, in the order the constructor got them,
     * then runs the destroy body.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompleteEduExpBaseFragment.onDestroy_aroundBody0((CompleteEduExpBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
