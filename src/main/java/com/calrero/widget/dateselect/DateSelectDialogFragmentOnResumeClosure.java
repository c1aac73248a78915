package com.calrero.widget.dateselect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DateSelectDialogFragmentOnResumeClosure extends AroundClosure {
    public DateSelectDialogFragmentOnResumeClosure(Object[] state) {

        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the onResume body. state holds the fragment, then the join point.
        Object[] state = this.state;
        DateSelectDialogFragment.onResumeAroundBody((DateSelectDialogFragment) state[0], (JoinPoint) state[1]);
        return null;

    }
}
