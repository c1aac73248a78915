package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onResume body for the resume-time aspect.
 */
public class ChoosePhotoInOCRDialogFragment$AjcClosure3 extends AroundClosure {
   public ChoosePhotoInOCRDialogFragment$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The state order must match onResume's array: fragment, then join point.
      ChoosePhotoInOCRDialogFragment.onResume_aroundBody2((ChoosePhotoInOCRDialogFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
