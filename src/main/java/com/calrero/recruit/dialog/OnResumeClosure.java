/*
 * Stores the dialog and its JoinPoint as closure state; run passes that pair to
 * InterviewSelectDateAndTimeDialog.onResumeWrapped and returns null.
 */
package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure{
    public OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InterviewSelectDateAndTimeDialog.onResumeWrapped((InterviewSelectDateAndTimeDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
