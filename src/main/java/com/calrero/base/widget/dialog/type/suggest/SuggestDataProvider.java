/*
 * Abstract source of suggestions: startSuggest receives the query text and must answer through the
 * callback, possibly later.
 */
package com.calrero.base.widget.dialog.type.suggest;

import android.content.Context;

import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;

public abstract class SuggestDataProvider<T> {
    public abstract void startSuggest(Context context, String str, ICommonCallback<List<T>> completeCallback);
}
