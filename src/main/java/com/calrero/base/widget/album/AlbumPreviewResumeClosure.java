/*
 * Carries the saved arguments of AlbumPreviewFragment.onResume so the page-timing aspect can run
 * it. run casts state[0] to the fragment and state[1] to the join point, calls onResumeAroundBody,
 * and returns null.
 */
package com.calrero.base.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumPreviewResumeClosure extends AroundClosure {
  public AlbumPreviewResumeClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
      AlbumPreviewFragment.onResumeAroundBody((AlbumPreviewFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
