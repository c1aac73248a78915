package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LetterFragmentV2OnCreateClosure extends AroundClosure {
	 /**
	  * Holds, in order: the fragment, the Bundle, the join point.
	  */
	 public LetterFragmentV2OnCreateClosure(Object args[]){
		 super(args);
	 }
	 @Override
	 public Object run(Object[] args) {
		 Object[] state = this.state;
		 LetterFragmentV2 fragment = (LetterFragmentV2)state[0];
		 // Indexes must match the array built in LetterFragmentV2.onCreate.
		 fragment.onCreateBody((Bundle)state[1],(JoinPoint) state[2]);
		 return null;
	  }
}
