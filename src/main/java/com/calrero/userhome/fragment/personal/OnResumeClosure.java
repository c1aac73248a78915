/*
 * Wraps a fragment and its join point in an AspectJ around-closure, so that the aspect can run the
 * fragment's onResume body through run.
 */
package com.calrero.userhome.fragment.personal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    public OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the fragment at index 0 and the join point at index 1, in the order that
        // onResume packs them; the args passed to run are not used.
        PersonalHRHotJobFragment.onResumeAroundBody((PersonalHRHotJobFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
