package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentNearbyFragment$AjcClosure1 extends AroundClosure {

	public TLogMainPositionStudentNearbyFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State layout must match the array built in onResume: fragment first, join point second.
		TLogMainPositionStudentNearbyFragment.onResume_aroundBody0((TLogMainPositionStudentNearbyFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
