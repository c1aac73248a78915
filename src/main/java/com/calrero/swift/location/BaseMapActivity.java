package com.calrero.swift.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.location.gd.GDMap;

/**
 * A page built around an LPGDMapView: the subclass builds the content in initUI and sets mapView
 * and gdMap there; the map view gets onCreate and onSaveInstanceState from here, then initData
 * runs. onResume, onPause and onDestroy of the map view are left to the subclass.
 */
public abstract class BaseMapActivity extends SwiftActivity {

    protected LPGDMapView mapView;

    protected GDMap gdMap;

    public abstract View initUI(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initUI(getLayoutInflater(), (ViewGroup) findViewById(android.R.id.content)));
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
