package com.calrero.resume.widget;

import org.aspectj.runtime.internal.AroundClosure;

public class ResumeProgressDialogOnResumeClosure extends AroundClosure {
    public ResumeProgressDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // The run argument is ignored. Everything comes from the state that onResume packs as
        // dialog, then join point.
        Object[] state = this.state;
        ResumeProgressDialog.onResumeAroundBody((com.calrero.resume.widget.ResumeProgressDialog) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
