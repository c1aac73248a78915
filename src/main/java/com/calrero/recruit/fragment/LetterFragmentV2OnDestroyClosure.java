package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LetterFragmentV2OnDestroyClosure extends AroundClosure {
	 /**
	  * Holds, in order: the fragment, then the join point.
	  */
	 public LetterFragmentV2OnDestroyClosure(Object args[]){
		 super(args);
	 }
	 @Override
	 public Object run(Object[] args) {
		 Object[] state = this.state;
		 LetterFragmentV2 fragment = (LetterFragmentV2)state[0];
		 // Indexes must match the array built in LetterFragmentV2.onDestroy.
		 fragment.onDestroyBody((JoinPoint) state[1]);
		 return null;
	  }
}
