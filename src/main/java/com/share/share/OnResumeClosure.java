/*
 * Closure handed to the timing aspect around ShareDialogFragment.onResume; run ignores its args
 * and calls onResumeBody with the state slots in the order onResume packs them: fragment, then
 * join point.
 */
package com.share.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {

	public OnResumeClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		ShareDialogFragment.onResumeBody((ShareDialogFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
