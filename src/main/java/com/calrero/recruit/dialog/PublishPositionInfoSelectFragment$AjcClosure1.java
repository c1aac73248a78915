package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume around-body. The state order must match onResume's args: fragment, join point.
 */
public class PublishPositionInfoSelectFragment$AjcClosure1 extends AroundClosure {
    public PublishPositionInfoSelectFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PublishPositionInfoSelectFragment.onResume_aroundBody0((PublishPositionInfoSelectFragment) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
