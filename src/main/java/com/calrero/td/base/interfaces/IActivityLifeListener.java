package com.calrero.td.base.interfaces;

import android.os.Bundle;

import java.io.Serializable;

/**
 * description： 页面生命周期监听。TransparentActivity 从 Intent 的 Serializable extra 里取出它，
 * 并把自己的生命周期转给它
 */
public interface IActivityLifeListener extends Serializable {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onRestart();

    void onStop();

    void onDestroy();
}
