package com.calrero.base.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body. state holds [fragment, join point], in the order built in onResume.
 */
public class AlbumDialogFragmentOnResumeClosure extends AroundClosure {
  public AlbumDialogFragmentOnResumeClosure(java.lang.Object[] args) { super(args); }
  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    AlbumDialogFragment.onResumeAroundBody((AlbumDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
