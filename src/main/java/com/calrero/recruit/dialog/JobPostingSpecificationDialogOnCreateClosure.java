/*
 * Closure handed to FragmentCreateTimeAop. run unpacks the stored instance, bundle and join point
 * in the order onCreate packed them, then calls createBody.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobPostingSpecificationDialogOnCreateClosure extends AroundClosure {
    public JobPostingSpecificationDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        JobPostingSpecificationDialog.createBody((JobPostingSpecificationDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
