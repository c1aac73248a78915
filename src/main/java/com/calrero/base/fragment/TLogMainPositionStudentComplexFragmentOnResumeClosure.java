package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentComplexFragmentOnResumeClosure extends AroundClosure {

	public TLogMainPositionStudentComplexFragmentOnResumeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Indexes must match the array built in onResume: 0 is the fragment, 1 the join point.
		TLogMainPositionStudentComplexFragment.onResumeAroundBody((TLogMainPositionStudentComplexFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
