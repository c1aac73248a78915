/*
 * Gives empty success and fail callbacks so callers can subclass it anonymously and ignore the
 * results.
 */
package com.calrero.resume.fragment.completeinfo;

import com.calrero.resume.mvp.view.IMakeUpInfoView;

public abstract class CompleteMakeUpInfoView implements IMakeUpInfoView {

    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }
}
