package com.calrero.apply.fragment.tabhome;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainPositionStudentFragmentOnResumeClosure extends AroundClosure {
    public MainPositionStudentFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the fragment and join point stored by onResume and runs the real resume body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainPositionStudentFragment.onResumeAroundBody((MainPositionStudentFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
