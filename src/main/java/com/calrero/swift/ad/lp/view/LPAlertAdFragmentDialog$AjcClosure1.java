package com.calrero.swift.ad.lp.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body. state[0] is the dialog and state[1] the join point, the order onResume
 * stores them in.
 */
public class LPAlertAdFragmentDialog$AjcClosure1 extends AroundClosure {

	public LPAlertAdFragmentDialog$AjcClosure1(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		LPAlertAdFragmentDialog.onResume_aroundBody0(
				(LPAlertAdFragmentDialog) state[0], (JoinPoint) state[1]);
		return null;
	}
}
