package com.ellaria.function.inter.presenter;

/** A presenter that follows its activity's lifecycle. */
public interface LPPositionICommonPresenter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
