package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onDestroy body with the captured state. The args parameter is not used. state[0] is the
 * fragment and state[1] is the join point.
 */
public class RecruitChatFragmentOnDestroyClosure extends AroundClosure {
  public RecruitChatFragmentOnDestroyClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RecruitChatFragment thiz = (RecruitChatFragment) state[0];
    JoinPoint joinPoint = (JoinPoint) state[1];
      RecruitChatFragment.onDestroyAroundBody(thiz, joinPoint);
      return null;
  }
}
