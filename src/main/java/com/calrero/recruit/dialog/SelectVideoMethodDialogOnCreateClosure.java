/*
 * An around-closure that carries the dialog, the bundle and the join point in its state. When the
 * page-timing aspect proceeds, it runs SelectVideoMethodDialog.onCreateBody with them and ignores
 * the arguments given to run.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class SelectVideoMethodDialogOnCreateClosure extends AroundClosure {

        public SelectVideoMethodDialogOnCreateClosure(Object[] args) {
            super(args);

        }

        @Override
        public Object run(Object[] arguments) {
            Object[] state = this.state;
            SelectVideoMethodDialog.onCreateBody((SelectVideoMethodDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }

    }
