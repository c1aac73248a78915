package com.calrero.swift.ad.base.view.nps;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onResume's state to the aspect. The state holds only the dialog and the join point,
 * because onResume takes no arguments.
 */
public class NpsFragmentDialogOnResumeClosure extends AroundClosure {
    public NpsFragmentDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NpsFragmentDialog.onResumeAroundBody((NpsFragmentDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
