package com.ellaria.area.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment and join point into onResumeAroundBody when the aspect proceeds.
 */
public class AbroadFragmentOnResumeClosure extends AroundClosure {
    public AbroadFragmentOnResumeClosure(Object[] args) {
      super(args);
    }
    public Object run(Object[] args) {
      Object[] state = this.state;
      AbroadFragment.onResumeAroundBody((AbroadFragment) state[0] , (JoinPoint) state[1]);
      return null;
    }
  }
