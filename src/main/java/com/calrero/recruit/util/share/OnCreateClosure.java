/*
 * Carries the fragment's onCreate work into AspectJ around advice: run unpacks the fragment, the
 * Bundle and the join point from state in that order and calls onCreateAroundBody.
 */
package com.calrero.recruit.util.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] temp) {
        PosterShareJobImageFragment target = (PosterShareJobImageFragment) state[0];
        Bundle arg0 = (Bundle) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        target.onCreateAroundBody(arg0,joinPoint);
        return null;
    }
}
