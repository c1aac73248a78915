package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body with the captured state. The args parameter is not used. state[0] is the
 * fragment and state[1] is the join point.
 */
public class RecruitChatFragmentOnResumeClosure extends AroundClosure {
  public RecruitChatFragmentOnResumeClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RecruitChatFragment thiz = (RecruitChatFragment) state[0];
    JoinPoint joinPoint = (JoinPoint) state[1];
      RecruitChatFragment.onResumeAroundBody(thiz, joinPoint);
      return null;
  }
}
