package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageFragmentOnResumeClosure extends AroundClosure {
	 /**
	  * Holds, in order: the fragment, then the join point.
	  */
	 public MessageFragmentOnResumeClosure(Object args[]){
		 super(args);
	 }
	 @Override
	 public Object run(Object[] args) {
		 Object[] state = this.state;
		 MessageFragment fragment = (MessageFragment)state[0];
		 // Indexes must match the array built in MessageFragment.onResume.
		 fragment.onResumeBody((JoinPoint) state[1]);
		 return null;
	  }
}
