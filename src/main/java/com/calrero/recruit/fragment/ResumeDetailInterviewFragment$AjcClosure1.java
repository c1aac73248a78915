package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the aspect runs to execute the real onResume. Its state holds the fragment and the
 * JoinPoint, in that order.
 */
public class ResumeDetailInterviewFragment$AjcClosure1 extends AroundClosure {
	public ResumeDetailInterviewFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Uses the stored state, not the run argument.
		Object[] state = this.state;
		ResumeDetailInterviewFragment.onResume_aroundBody0((ResumeDetailInterviewFragment) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
