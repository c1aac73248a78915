package com.calrero.emchat.wrapper.fromtd;

/**
 * Presenter of a BaseFragment / BaseActivity: they call these lifecycle hooks, which do nothing
 * until a subclass overrides them.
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

    public void onAttach() {
    }

    public void onCreateView() {
    }

    public void onActivityCreated() {
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }
}
