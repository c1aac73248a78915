package com.ellaria.area.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment, bundle and join point into onCreateAroundBody when the aspect proceeds.
 */
public class AbroadFragmentOnCreateClosure extends AroundClosure {
    public AbroadFragmentOnCreateClosure(Object[] args) {
      super(args);
    }
    public Object run(Object[] args) {
      Object[] state = this.state;
      AbroadFragment.onCreateAroundBody((AbroadFragment) state[0] , (Bundle) state[1] , (JoinPoint) state[2]);
      return null;
    }
  }
