package com.calrero.apply.fragment.tabhome;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainPositionStudentFragmentOnDestroyClosure extends AroundClosure {
    public MainPositionStudentFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the fragment and join point stored by onDestroy and runs the real destroy body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainPositionStudentFragment.onDestroyAroundBody((MainPositionStudentFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
