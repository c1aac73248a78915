package com.calrero.apply.fragment.tabhome;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainPositionStudentFragment$AjcClosure1 extends AroundClosure {
    public MainPositionStudentFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the fragment and join point stored by onResume and runs the real resume body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainPositionStudentFragment.onResume_aroundBody0((MainPositionStudentFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
