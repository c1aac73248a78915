/*
 * Closure handed to the aspect for onResume. run reads the instance and join point from state in
 * the order onResume packed them, then calls resumeBody.
 */
package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobPostingSpecificationDialogOnResumeClosure extends AroundClosure {
    public JobPostingSpecificationDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        JoinPoint jp = (JoinPoint) state[1];
        JobPostingSpecificationDialog.resumeBody((JobPostingSpecificationDialog) state[0], jp);
        return null;
    }
}
