package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainPositionStudentComplexFragmentOnCreateClosure extends AroundClosure {

	public TLogMainPositionStudentComplexFragmentOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Indexes must match the array built in onCreate: fragment, saved state, then join point.
		TLogMainPositionStudentComplexFragment.onCreateAroundBody((TLogMainPositionStudentComplexFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
