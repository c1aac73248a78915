package com.calrero.united.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateDialogOnResumeClosure extends AroundClosure {
    public UpdateDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    /**
     * Indexes must match the {dialog, point} array built in UpdateDialog.onResume. Returns null
     * because the wrapped method is void.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        UpdateDialog.onResumeAroundBody((UpdateDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
