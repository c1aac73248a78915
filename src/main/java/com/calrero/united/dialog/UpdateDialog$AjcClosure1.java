package com.calrero.united.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateDialog$AjcClosure1 extends AroundClosure {
    public UpdateDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Indexes must match the {dialog, point} array built in UpdateDialog.onResume. Returns null
     * because the wrapped method is void.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        UpdateDialog.onResume_aroundBody0((UpdateDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
