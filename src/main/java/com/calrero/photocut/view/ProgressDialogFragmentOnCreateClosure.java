package com.calrero.photocut.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProgressDialogFragmentOnCreateClosure extends AroundClosure {
   public ProgressDialogFragmentOnCreateClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      // The state layout {fragment, bundle, joinPoint} must match the array built in onCreate.
      // args are ignored.
      Object[] state = this.state;
      ProgressDialogFragment.onCreateBody((ProgressDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
