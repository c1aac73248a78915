package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCompanyWorkTimeAndMethodDialogFragment$AjcClosure1 extends AroundClosure {
	public SelectCompanyWorkTimeAndMethodDialogFragment$AjcClosure1(Object[] args) { super(args); }
	/**
	 * Reads the fragment and join point in the order onResume packed them, then runs the traced
	 * resume body.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		SelectCompanyWorkTimeAndMethodDialogFragment.onResume_aroundBody0((SelectCompanyWorkTimeAndMethodDialogFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
