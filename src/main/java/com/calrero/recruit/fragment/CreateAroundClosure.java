/*
 * AspectJ around-closure. When the advice proceeds, run takes the fragment, Bundle and JoinPoint
 * from its state array and calls InputJobDetailFragment.onCreateAround, ignoring its own args.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateAroundClosure extends AroundClosure {
    public CreateAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobDetailFragment.onCreateAround((InputJobDetailFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
