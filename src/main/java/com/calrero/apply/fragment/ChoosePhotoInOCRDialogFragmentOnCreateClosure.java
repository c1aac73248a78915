package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onCreate body for the create-time aspect.
 */
public class ChoosePhotoInOCRDialogFragmentOnCreateClosure extends AroundClosure {
   public ChoosePhotoInOCRDialogFragmentOnCreateClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The state order must match the array built in onCreate: fragment, bundle, join point. The
      // args parameter is ignored.
      ChoosePhotoInOCRDialogFragment.onCreateAroundBody((ChoosePhotoInOCRDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
