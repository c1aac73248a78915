package com.calrero.recruit.base.framework;

/**
 * the Presenter:'P' for logic
 */
public interface Presenter<T> {

    Presenter takeView(T view);

    /**
     * Releases the view; BasePresenter also drops its auto-drop models here.
     */
    void dropView();

}
