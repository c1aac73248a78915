package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCompanyWorkTimeAndMethodDialogFragmentOnResumeClosure extends AroundClosure {
	public SelectCompanyWorkTimeAndMethodDialogFragmentOnResumeClosure(Object[] args) { super(args); }
	/**
	 * Reads the fragment and join point in the order onResume packed them, then runs the traced
	 * resume body.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		SelectCompanyWorkTimeAndMethodDialogFragment.onResumeAroundBody((SelectCompanyWorkTimeAndMethodDialogFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
