package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the aspect runs to execute the real onCreate. Its state holds the fragment, the Bundle
 * and the JoinPoint, in that order.
 */
public class ResumeDetailInterviewFragmentOnCreateClosure extends AroundClosure {
	public ResumeDetailInterviewFragmentOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ResumeDetailInterviewFragment.onCreateAroundBody((ResumeDetailInterviewFragment) state[0],
				(Bundle) state[1], (JoinPoint) state[2]);

		return null;
	}
}
