package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainFunctionNewFragmentOnResumeClosure extends AroundClosure {

	public TLogMainFunctionNewFragmentOnResumeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State order must match the array built in onResume: fragment, then join point.
		TLogMainFunctionNewFragment.onResumeAroundBody((TLogMainFunctionNewFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
