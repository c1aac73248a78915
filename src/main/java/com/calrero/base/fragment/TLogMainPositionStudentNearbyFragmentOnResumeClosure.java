package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentNearbyFragmentOnResumeClosure extends AroundClosure {

	public TLogMainPositionStudentNearbyFragmentOnResumeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State layout must match the array built in onResume: fragment first, join point second.
		TLogMainPositionStudentNearbyFragment.onResumeAroundBody((TLogMainPositionStudentNearbyFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
