/*
 * Stores the dialog, its Bundle and its JoinPoint as closure state; run ignores its argument and
 * passes that state, in this order, to InterviewSelectDateAndTimeDialog.onCreateWrapped.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InterviewSelectDateAndTimeDialog.onCreateWrapped((InterviewSelectDateAndTimeDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
