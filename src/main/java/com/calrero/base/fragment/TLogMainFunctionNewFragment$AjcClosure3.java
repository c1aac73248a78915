package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainFunctionNewFragment$AjcClosure3 extends AroundClosure {

	public TLogMainFunctionNewFragment$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// State order must match the array built in onCreate: fragment, saved state, join point.
		TLogMainFunctionNewFragment.onCreate_aroundBody2((TLogMainFunctionNewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
