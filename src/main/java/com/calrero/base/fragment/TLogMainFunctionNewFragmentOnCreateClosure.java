package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainFunctionNewFragmentOnCreateClosure extends AroundClosure {

	public TLogMainFunctionNewFragmentOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State order must match the array built in onCreate: fragment, saved state, join point.
		TLogMainFunctionNewFragment.onCreateAroundBody((TLogMainFunctionNewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
