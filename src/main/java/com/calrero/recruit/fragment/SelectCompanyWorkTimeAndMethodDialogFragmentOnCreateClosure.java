package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCompanyWorkTimeAndMethodDialogFragmentOnCreateClosure extends AroundClosure {
	public SelectCompanyWorkTimeAndMethodDialogFragmentOnCreateClosure(Object[] args) { super(args); }
	/**
	 * Reads the fragment, Bundle and join point in the order onCreate packed them, then runs the
	 * traced create body.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		SelectCompanyWorkTimeAndMethodDialogFragment.onCreateAroundBody((SelectCompanyWorkTimeAndMethodDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
