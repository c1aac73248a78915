package com.ellaria.area.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment, bundle and join point into onCreate_aroundBody0 when the aspect proceeds.
 */
public class AbroadFragment$AjcClosure1 extends AroundClosure {
    public AbroadFragment$AjcClosure1(Object[] args) {
      super(args);
    }
    public Object run(Object[] args) {
      Object[] state = (Object[]) this.state;
      AbroadFragment.onCreate_aroundBody0((AbroadFragment) state[0] , (Bundle) state[1] , (JoinPoint) state[2]);
      return null;
    }
  }
