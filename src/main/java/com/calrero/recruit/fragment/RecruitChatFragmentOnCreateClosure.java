package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onCreate body with the captured state, whose layout is fragment, bundle, join point.
 * The args parameter is not used.
 */
public class RecruitChatFragmentOnCreateClosure extends AroundClosure {
  public RecruitChatFragmentOnCreateClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RecruitChatFragment thiz = (RecruitChatFragment) state[0];
    Bundle p1 = (Bundle) state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];
      RecruitChatFragment.onCreateAroundBody(thiz, p1, joinPoint);
      return null;
  }
}
