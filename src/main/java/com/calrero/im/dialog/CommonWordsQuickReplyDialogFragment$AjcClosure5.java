package com.calrero.im.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResume_aroundBody4 with the fragment and the join point from state.
 */
public class CommonWordsQuickReplyDialogFragment$AjcClosure5 extends AroundClosure {
  public CommonWordsQuickReplyDialogFragment$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonWordsQuickReplyDialogFragment.onResume_aroundBody4((CommonWordsQuickReplyDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
