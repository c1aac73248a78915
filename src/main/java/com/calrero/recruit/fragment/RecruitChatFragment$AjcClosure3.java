package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onDestroy body with the captured state. The args parameter is not used. state[0] is the
 * fragment and state[1] is the join point.
 */
public class RecruitChatFragment$AjcClosure3 extends AroundClosure {
  public RecruitChatFragment$AjcClosure3(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RecruitChatFragment thiz = (RecruitChatFragment) state[0];
    JoinPoint joinPoint = (JoinPoint) state[1];
      RecruitChatFragment.onDestroy_aroundBody2(thiz, joinPoint);
      return null;
  }
}
