package com.calrero.td.base.inter.presenter;

/**
 * Presenter of a BaseActivity: it calls these lifecycle hooks, which do nothing until a subclass
 * overrides them.
 */
public abstract class ICommonPresenter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
