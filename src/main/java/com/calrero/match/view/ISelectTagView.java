/*
 * Contract through which tag loading reports its outcome and the view supplies its Context.
 */
package com.calrero.match.view;

import android.content.Context;

import com.calrero.match.net.result.GetMatchTagResult;

public interface ISelectTagView {
    void loadMatchTagComplete(GetMatchTagResult result);
    void loadNoNet();
    void loadError();
    Context getContext();
}
