/*
 * Closure handed to the timing aspect around ShareDialogFragment.onCreate; run ignores its args
 * and calls onCreateBody with the state slots in the order onCreate packs them: fragment, bundle,
 * join point.
 */
package com.share.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

	public OnCreateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		ShareDialogFragment.onCreateBody((ShareDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
