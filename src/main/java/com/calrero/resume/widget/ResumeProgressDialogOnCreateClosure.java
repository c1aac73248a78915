package com.calrero.resume.widget;

import org.aspectj.runtime.internal.AroundClosure;

public class ResumeProgressDialogOnCreateClosure extends AroundClosure {
    public ResumeProgressDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // The run argument is ignored. The state is packed by onCreate as dialog, Bundle, join
        // point, and these casts fail if that order changes.
        Object[] state = this.state;
        ResumeProgressDialog.onCreateAroundBody((com.calrero.resume.widget.ResumeProgressDialog) state[0], (android.os.Bundle) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
