/*
 * AspectJ around-closure that carries the fragment and its join point and, when run, executes the
 * fragment's real resume body.
 */
package com.calrero.apply.activity.choice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CityChoiceFragmentResumeClosure extends AroundClosure {
    public CityChoiceFragmentResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state follows the constructor array order, fragment then join point; run's own args
        // are ignored.
        CityChoiceFragment.onResumeBody((CityChoiceFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
