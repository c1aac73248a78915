package com.calrero.widget.camera;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResume_aroundBody2 with the fragment and join point packed in onResume, in that order.
 */
public class CameraFragment$AjcClosure3 extends AroundClosure {
    public CameraFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraFragment.onResume_aroundBody2((CameraFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
