package com.calrero.recruit.base.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Presenter whose view is an IView with the given result, option and error types. It is the
 * models' callback itself: each result goes on to the view while one is taken.
 */
public abstract class ViewPresenter<P, O, E> extends BasePresenter<IView<P, O, E>> implements ICallBack<P, O, E> {

    @Override
    public void onSuccess(int identityCode, P params, O data) {
        IView<P, O, E> view = getView();
        if (view != null) {
            view.onSuccess(identityCode, params, data);
        }
    }

    @Override
    public void onDataFail(int identityCode, P params, O data) {
        IView<P, O, E> view = getView();
        if (view != null) {
            view.onDataFail(identityCode, params, data);
        }
    }

    @Override
    public void onFail(int identityCode, P params, E e) {
        IView<P, O, E> view = getView();
        if (view != null) {
            view.onFail(identityCode, params, e);
        }
    }

    /**
     * The activity of the view's context; null without a view or when the context is no activity.
     */
    protected Activity getActivity() {
        IView<P, O, E> view = getView();
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
