package com.calrero.recruit.base.framework;

/**
 * Presenter whose view is an IView with the given result, option and error types.
 */
public abstract class ViewPresenter<P, O, E> extends BasePresenter<IView<P, O, E>> {
}
