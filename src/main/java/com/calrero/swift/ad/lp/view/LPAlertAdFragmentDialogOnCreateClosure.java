package com.calrero.swift.ad.lp.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onCreate body. The state holds the dialog, the bundle and the join point, the order
 * onCreate stores them in.
 */
public class LPAlertAdFragmentDialogOnCreateClosure extends AroundClosure {

	public LPAlertAdFragmentDialogOnCreateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		LPAlertAdFragmentDialog.onCreateAroundBody(
				(LPAlertAdFragmentDialog) state[0], (Bundle) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
