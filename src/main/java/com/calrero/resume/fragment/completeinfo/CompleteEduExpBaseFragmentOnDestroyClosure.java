package com.calrero.resume.fragment.completeinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public
class CompleteEduExpBaseFragmentOnDestroyClosure extends AroundClosure {
    public CompleteEduExpBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    /**
     * Reads the fragment and the join point from state, in the order the constructor got them,
     * then runs the destroy body.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompleteEduExpBaseFragment.onDestroyAroundBody((CompleteEduExpBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
