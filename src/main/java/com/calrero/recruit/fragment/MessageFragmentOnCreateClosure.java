package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageFragmentOnCreateClosure extends AroundClosure {
	 /**
	  * Holds, in order: the fragment, the Bundle, the join point.
	  */
	 public MessageFragmentOnCreateClosure(Object args[]){
		 super(args);
	 }
	 @Override
	 public Object run(Object[] args) {
		 Object[] state = this.state;
		 MessageFragment fragment = (MessageFragment)state[0];
		 // Indexes must match the array built in MessageFragment.onCreate.
		 fragment.onCreateBody((Bundle)state[1],(JoinPoint) state[2]);
		 return null;
	  }
}
