/*
 * Carries the fragment and its join point as state, so when the page-timing aspect runs the
 * closure, onDestroyAroundBody unregisters and runs the superclass teardown.
 */
package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * auto generated Closure by ajc
 */
public class StudentLPTPositionDetailFragmentOnDestroyClosure extends AroundClosure {
	public StudentLPTPositionDetailFragmentOnDestroyClosure(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		StudentLPTPositionDetailFragment.onDestroyAroundBody((StudentLPTPositionDetailFragment)state[0], (JoinPoint) state[1]);
		return null;
	}
}
