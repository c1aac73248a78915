package com.calrero.photocut.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProgressDialogFragmentOnResumeClosure extends AroundClosure {
   public ProgressDialogFragmentOnResumeClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      // The state layout {fragment, joinPoint} must match the array built in onResume. args are
      // ignored.
      Object[] state = this.state;
      ProgressDialogFragment.onResumeBody((ProgressDialogFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
