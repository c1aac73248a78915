package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the aspect runs to execute the real onResume. Its state holds the fragment and the
 * JoinPoint, in that order.
 */
public class ResumeDetailInterviewFragmentOnResumeClosure extends AroundClosure {
	public ResumeDetailInterviewFragmentOnResumeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Uses the stored state, not the run argument.
		Object[] state = this.state;
		ResumeDetailInterviewFragment.onResumeAroundBody((ResumeDetailInterviewFragment) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
