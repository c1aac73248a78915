package com.calrero.swift.ad.lp.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body. state[0] is the dialog and state[1] the join point, the order onResume
 * stores them in.
 */
public class LPAlertAdFragmentDialogOnResumeClosure extends AroundClosure {

	public LPAlertAdFragmentDialogOnResumeClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		LPAlertAdFragmentDialog.onResumeAroundBody(
				(LPAlertAdFragmentDialog) state[0], (JoinPoint) state[1]);
		return null;
	}
}
