package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume around-body. The state order must match onResume's args: fragment, join point.
 */
public class PublishPositionInfoSelectFragmentOnResumeClosure extends AroundClosure {
    public PublishPositionInfoSelectFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PublishPositionInfoSelectFragment.onResumeAroundBody((PublishPositionInfoSelectFragment) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
