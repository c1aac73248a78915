package com.calrero.widget.camera;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeAroundBody with the fragment and join point packed in onResume, in that order.
 */
public class CameraFragmentOnResumeClosure extends AroundClosure {
    public CameraFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraFragment.onResumeAroundBody((CameraFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
