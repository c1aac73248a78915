package com.ellaria.area.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment and join point into onResume_aroundBody2 when the aspect proceeds.
 */
public class AbroadFragment$AjcClosure3 extends AroundClosure {
    public AbroadFragment$AjcClosure3(Object[] args) {
      super(args);
    }
    public Object run(Object[] args) {
      Object[] state = (Object[]) this.state;
      AbroadFragment.onResume_aroundBody2((AbroadFragment) state[0] , (JoinPoint) state[1]);
      return null;
    }
  }
