package com.calrero.swift.ad.base.view.nps;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onResume's state to the aspect. The state holds only the dialog and the join point,
 * because onResume takes no arguments.
 */
public class NpsFragmentDialog$AjcClosure5 extends AroundClosure {
    public NpsFragmentDialog$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NpsFragmentDialog.onResume_aroundBody4((NpsFragmentDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
