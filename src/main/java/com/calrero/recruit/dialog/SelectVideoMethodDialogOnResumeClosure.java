/*
 * An around-closure holding the dialog and the join point. When the aspect proceeds, it runs
 * SelectVideoMethodDialog.onResumeBody and ignores run's own arguments.
 */
package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class SelectVideoMethodDialogOnResumeClosure extends AroundClosure {

        public SelectVideoMethodDialogOnResumeClosure(Object[] args) {
            super(args);

        }

        @Override
        public Object run(Object[] arguments) {
            Object[] state = this.state;
            SelectVideoMethodDialog.onResumeBody((SelectVideoMethodDialog) state[0], (JoinPoint) state[1]);
            return null;
        }

    }
