/*
 * Does the same for onResume: run reads the fragment from state[0] and the join point from
 * state[1], then calls onResumeAroundBody.
 */
package com.calrero.recruit.util.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    public OnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] temp) {
        PosterShareJobImageFragment target = (PosterShareJobImageFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        target.onResumeAroundBody(joinPoint);
        return null;
    }
}
