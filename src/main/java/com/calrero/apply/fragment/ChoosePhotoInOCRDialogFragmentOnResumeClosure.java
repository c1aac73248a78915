package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onResume body for the resume-time aspect.
 */
public class ChoosePhotoInOCRDialogFragmentOnResumeClosure extends AroundClosure {
   public ChoosePhotoInOCRDialogFragmentOnResumeClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The state order must match onResume's array: fragment, then join point.
      ChoosePhotoInOCRDialogFragment.onResumeAroundBody((ChoosePhotoInOCRDialogFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
