package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentComplexFragment$AjcClosure1 extends AroundClosure {

	public TLogMainPositionStudentComplexFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Indexes must match the array built in onResume: 0 is the fragment, 1 the join point.
		TLogMainPositionStudentComplexFragment.onResume_aroundBody0((TLogMainPositionStudentComplexFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
