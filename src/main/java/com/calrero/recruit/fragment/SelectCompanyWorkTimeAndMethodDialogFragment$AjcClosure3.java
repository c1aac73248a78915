package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCompanyWorkTimeAndMethodDialogFragment$AjcClosure3 extends AroundClosure {
	public SelectCompanyWorkTimeAndMethodDialogFragment$AjcClosure3(Object[] args) { super(args); }
	/**
	 * Reads the fragment, Bundle and join point in the order onCreate packed them, then runs the
	 * traced create body.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		SelectCompanyWorkTimeAndMethodDialogFragment.onCreate_aroundBody2((SelectCompanyWorkTimeAndMethodDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
