package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentNearbyFragmentOnCreateClosure extends AroundClosure {

	public TLogMainPositionStudentNearbyFragmentOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State layout must match the array built in onCreate: fragment, saved state, join point.
		TLogMainPositionStudentNearbyFragment.onCreateAroundBody((TLogMainPositionStudentNearbyFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
